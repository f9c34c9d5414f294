/*
 * Starts a bus line detail search with a new LineDetailSearcher on each call, and holds the static
 * mode value that every search sends as its source parameter.
 */
package com.tencent.common.route.search;

import com.tencent.common.route.model.QueryParams;

public class RouteSearch
{

    /**
     * Shared by all searches; 0 until setMode is called.
     */
    private static int mode = 0;

    public RouteSearch()
    {
    }

    public static void setMode(int mode1)
    {
        mode = mode1;
    }

    public static int getMode()
    {
        return mode;
    }

    public static void search(QueryParams params, SearchCallback searchcallback)
    {
        LineDetailSearcher linedetailsearcher = new LineDetailSearcher(searchcallback);
        linedetailsearcher.search(params);
    }

}
