/*
 * Holds one city's name and its districts; RegionXmlHandler sets both while parsing, and toString
 * prints the name plus every district's own text.
 */
package me.mz.lanrorix.region;

import java.util.List;

public class CityModel {
	private String name;
	private List<DistrictModel> districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}

	@Override
	public String toString() {
		return "CityModel [name=" + name + ", districtList=" + districtList
				+ "]";
	}
}
