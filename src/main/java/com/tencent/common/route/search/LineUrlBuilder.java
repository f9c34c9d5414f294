/*
 * Builds request URLs for three query types by dispatching on the query's runtime class. Each URL
 * starts from the configured base URL with its own qt value and ends with the shared parameters
 * from appendCommonParams. appendCommonParams reads the query field set in BaseSearcher.search, so
 * it is meant to run inside a search. The response parser here returns null; LineDetailSearcher
 * replaces the response handling.
 */
package com.tencent.common.route.search;

import com.tencent.common.config.ServerConfig;
import com.tencent.common.route.model.CityQuery;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.route.model.LineSpec;
import com.tencent.common.route.model.QueryParams;
import com.tencent.common.route.model.StopQuery;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LineUrlBuilder extends BaseSearcher
{

    public LineUrlBuilder(SearchCallback searchcallback)
    {
        super(searchcallback);
    }

    @Override
    protected String buildUrl(QueryParams queryparams)
    {
        // Any other query type gives null, so search sends nothing.
        if (queryparams instanceof LineIdQuery)
        {
            return buildQueryById((LineIdQuery)queryparams);
        }
        if (queryparams instanceof StopQuery)
        {
            return buildQueryByStop((StopQuery)queryparams);
        }
        if (queryparams instanceof CityQuery)
        {
            return buildQueryByCity((CityQuery)queryparams);
        } else
        {
            return null;
        }
    }

    protected void appendCommonParams(StringBuilder stringbuilder)
    {
        // query is the copy stored by search.
        PageRange pagerange = query.getLocation();
        if (pagerange != null)
        {
            // Location values are scaled by 1e6, with the start index sent as y and the end index
            // as x; e.g. 39500000 becomes 39.5. The division is done in double precision.
            stringbuilder.append("&y=").append(pagerange.getStartIndex() / 1E06).append("&x=").append(pagerange.getEndIndex() / 1E06);
        }
        if (query.isReverse())
        {
            stringbuilder.append("&reverse=1");
        } else
        {
            stringbuilder.append("&reverse=0");
        }
        stringbuilder.append("&filter=").append(query.getFilter());
        // Only stop queries are paged, fixed at page 0 with 100 results per page.
        if (query instanceof StopQuery)
        {
            stringbuilder.append("&pageNo=").append(0).append("&pageSize=").append(100);
        }
    }

    protected String getBaseUrl() 
    {
    	return ServerConfig.getBaseUrl();
    }

    private String buildQueryByCity(CityQuery cityquery)
    {
        StringBuilder stringbuilder = new StringBuilder(getBaseUrl());
        stringbuilder.append("qt=queryLineByCity&cCode=");
        // A null city code is appended as the text null.
        stringbuilder.append(cityquery.getCityCode());
        appendCommonParams(stringbuilder);
        return stringbuilder.toString();
    }

    private String buildQueryByStop(StopQuery stopquery)
    {
        StringBuilder stringbuilder = new StringBuilder(getBaseUrl());
        stringbuilder.append("qt=queryLineByStop&stops=");
        List list = stopquery.getStopIds();
        // Unlike the other builders, an empty stop list throws rather than returning null, and the
        // exception comes out of search.
        if (list == null || list.isEmpty())
        {
            throw new RuntimeException("searchByStop need stop id list!");
        }
        // Stop ids are joined with commas; e.g. ids a and b give stops=a,b.
        for (int i = 0; i < list.size(); i++)
        {
            if (i > 0)
            {
                stringbuilder.append(",");
            }
            stringbuilder.append((String)list.get(i));
        }

        appendCommonParams(stringbuilder);

        return stringbuilder.toString();
    }

    public String buildQueryById(LineIdQuery lineidquery)
    {
        StringBuilder builder = new StringBuilder(getBaseUrl());
        builder.append("qt=queryLineById&lines=");
        List linelist = lineidquery.getLines();
        if (linelist != null && !linelist.isEmpty()) {
            for (int i = 0; i < linelist.size(); i++)
            {
                LineSpec linespec = (LineSpec)linelist.get(i);
                if (i > 0)
                    builder.append(";");
                builder.append(linespec.getLineName());
                List list1 = linespec.getStopIds();
                for (int k = 0; k < list1.size(); k++)
                    builder.append(",").append((String)list1.get(k));

            }

            appendCommonParams(builder);
            Logger.info("jmorel", builder.toString());
            return builder.toString();
        }
        else
        { 
            // No lines means no URL, so search skips the request.
            return null;
        }
    }

    @Override
    protected ArrayList parseResponse(byte abyte0[], String s, QueryParams queryparams)
    {
        // Always null. LineDetailSearcher overrides the flag-taking parseResponse that calls this
        // method, so this method is not used there.
        return null;
    }
}
