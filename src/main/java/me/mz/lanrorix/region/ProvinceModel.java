/*
 * Holds a province's name and its cities, the top level of the tree RegionXmlHandler builds;
 * toString nests each city's and district's text.
 */
package me.mz.lanrorix.region;

import java.util.List;

public class ProvinceModel {
	private String name;
	private List<CityModel> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	@Override
	public String toString() {
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
}
