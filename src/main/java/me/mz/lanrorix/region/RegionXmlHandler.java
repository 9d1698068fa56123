/*
 * Builds a province, city and district tree from SAX events for region XML. startElement creates a
 * fresh model for each province, city or district element. endElement attaches the finished model
 * to the one above it, so districts must sit inside cities and cities inside provinces. Each
 * finished province is appended to one list, which getProvinces returns.
 */
package me.mz.lanrorix.region;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RegionXmlHandler extends DefaultHandler {
    /**
     * Nothing clears this list, so parsing twice with one handler appends the provinces a second
     * time. getProvinces hands out this same list.
     */
    private List<ProvinceModel> provinces = new ArrayList<>();
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        // Matching uses qName, so an element written with a namespace prefix is not recognised.
        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            // Attributes are read by position, not by name. A district whose zip code comes before
            // its name would get the two swapped.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("district")) {
            currentDistrict = new DistrictModel();
            currentDistrict.setName(attributes.getValue(0));
            currentDistrict.setZipcode(attributes.getValue(1));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }
    }

    /**
     * Text between tags is ignored; every value comes from attributes.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

    }
}
