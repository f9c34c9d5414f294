/*
 * Holds a city code that the URL builder appends after cCode= when asking for every line in a
 * city.
 */
package com.tencent.common.route.model;

public class CityQuery extends QueryParams
{
    private String cityCode;

    public String getCityCode()
    {
        return cityCode;
    }
}
