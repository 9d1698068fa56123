/*
 * Holds a district's name and zip code, which RegionXmlHandler takes from a district element's
 * first two attributes.
 */
package me.mz.lanrorix.region;

public class DistrictModel {
	private String name;
	private String zipcode;

	public void setName(String name) {
		this.name = name;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString() {
		return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
	}
}
