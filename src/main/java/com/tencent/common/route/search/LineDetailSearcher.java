/*
 * Fetches bus line details as gzip-compressed protobuf and turns them into BusRouteInfo objects
 * with integer coordinates. parseResponse unzips and parses the bytes into a Library. It rejects a
 * response whose header width is nonzero or that has no documents, and copies each document into a
 * BusRouteInfo. convertCoordinates then scales the line's coordinate pairs, stops and routes by
 * one million, records a bounding box, and links each route segment to the stop with the same
 * title. Status codes match the base class: 0 for a list, 2 for no list, 1 for failure or
 * cancellation.
 */
package com.tencent.common.route.search;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.net.TaskResult;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.proto.message.Margins;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.Library;
import com.tencent.common.protocol.LocationRecord;
import com.tencent.common.protocol.Segment;
import com.tencent.common.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

public class LineDetailSearcher extends LineUrlBuilder
{

    public LineDetailSearcher(SearchCallback searchcallback)
    {
        super(searchcallback);
    }

    @Override
    protected void appendCommonParams(StringBuilder stringbuilder)
    {
        // These format parameters come before the shared ones, so the URL carries isGzip, format
        // and pagesize=1000 ahead of location, reverse and filter.
        stringbuilder.append("&isGzip=true&format=pb&pagesize=").append(1000);
        super.appendCommonParams(stringbuilder);
    }

    @Override
    public TaskResult parseResponse(boolean flag, byte abyte0[], String s)
    {
        ArrayList arraylist;
        int i;
        if (flag && !isCancelled())
        {
            try
            {
                arraylist = parseLines(abyte0);
                // Any parse problem caught inside parseLines yields null and status 2; only an
                // IOException, which can come from closing the stream, gives status 1.
                i = arraylist == null ? 2 : 0;
            }
            catch (IOException ioexception)
            {
                Logger.error("", "BusLineDetailSearcher NetOperator IOException");
                arraylist = null;
                i = 1;
            }
        } else
        {
            arraylist = null;
            i = 1;
        }
        return new TaskResult(this, i, arraylist);
    }

    private static ArrayList parseLines(byte[] bytes) throws IOException
    {
        GZIPInputStream gzipinputstream;
        Library library;
        ArrayList arraylist;

        try
        {
            // Bytes that are not gzip fail here, and the method returns null instead of throwing.
            gzipinputstream = new GZIPInputStream(new ByteArrayInputStream(bytes));
        }
        catch (Exception exception)
        {
            Logger.info(exception.toString());
            Logger.info("Convert to GZIPInputStream failed");
            arraylist = null;
            return arraylist;
        }
        library = new Library();
        try
        {
            library.parseFrom(gzipinputstream);
        }
        catch (Exception e)
        {
            Logger.info(e.toString());
            Logger.info("PBBusLineList.readfrom(stream) failed");
            arraylist = null;
            return arraylist;
        }
        finally
        {
            // The stream is closed whether parsing succeeded or not; an IOException from close
            // propagates to parseResponse.
            gzipinputstream.close();
        }
        arraylist = null;
        // A nonzero width in the header info is treated as a server error and yields null, not an
        // empty list.
        if (library.getInfo().getWidth() != 0)
        {
            Logger.info("header.getError() != 0");
            return null;
        }
        if (!library.hasDocuments())
        {
            Logger.info("PBBusLineList.hasBusLines() == false");
            arraylist = null;
        } else
        {
            arraylist = new ArrayList();

            for (Document document : (ArrayList<Document>) library.getDocuments())
            {
                BusRouteInfo busrouteinfo = new BusRouteInfo();
                // Each document is converted to bytes and parsed into a new BusRouteInfo before
                // its coordinates are converted.
                MessageUtils.parseFrom(MessageUtils.toBytes(document), busrouteinfo);
                convertCoordinates(busrouteinfo);
                arraylist.add(busrouteinfo);
            }

        }
        return arraylist;
    }

    /**
     * Works in place on the info object. It builds page ranges and margins from the raw coordinate
     * list, sets an owner range on every stop, and gives each route an origin range and
     * segment-to-stop links.
     */
    public static void convertCoordinates(BusRouteInfo busrouteinfo)
    {

        if(busrouteinfo.hasCoordinates())
        {
            computeBounds(busrouteinfo);
        }
        if(busrouteinfo.hasLocations())
        {
            for (LocationRecord locationrecord : (ArrayList<LocationRecord>) busrouteinfo.getLocations())
            {
                convertStopCoordinates(locationrecord);
            }
        }
        if(busrouteinfo.hasRoutes())
        {
            for (BusRouteMessage busroutemessage : (ArrayList<BusRouteMessage>) busrouteinfo.getRoutes())
            {
                // busrouteinfo is passed where a Document is expected, so its entries are the
                // stops that segment names are matched against.
                convertLineCoordinates(busrouteinfo, busroutemessage);
            }
        }
    }

    private static void convertStopCoordinates(LocationRecord locationrecord)
    {
        PageRange pagerange = new PageRange();
        // Stops store latitude as the start index and longitude as the end index, scaled by 1e6
        // and truncated; e.g. 121.5 becomes 121500000.
        pagerange.setStartIndex((int)(locationrecord.getLatitude() * 1000000D));
        pagerange.setEndIndex((int)(locationrecord.getLongitude() * 1000000D));
        locationrecord.setOwnerInfo(pagerange);
    }

    private static void convertLineCoordinates(Document document, BusRouteMessage busroutemessage)
    {
        PageRange pagerange = new PageRange();
        // Lines use the same order: latitude is the start index and longitude is the end index.
        pagerange.setStartIndex((int)(busroutemessage.getLatitude() * 1000000D));
        pagerange.setEndIndex((int)(busroutemessage.getLongitude() * 1000000D));
        busroutemessage.setOrigin(pagerange);
        if(busroutemessage.hasSegments())
        {
            for (Segment segment : (ArrayList<Segment>) busroutemessage.getSegments())
            {
                // A segment whose name matches no stop title gets a null vertex.
                segment.setVertex(findStopByName(document, segment.getName()));
            }

        }
    }

    /**
     * Linear scan that returns the first entry whose title equals name, so duplicate titles
     * resolve to the earliest entry; with no match it returns null.
     */
    private static LocationRecord findStopByName(Document document, String name)
    {
        Iterator iterator = document.getEntries().iterator();

        while (iterator.hasNext())
        {
            LocationRecord locationrecord = (LocationRecord)iterator.next();
            if(locationrecord.getTitle().equals(name))
            {
                 return locationrecord;
            }
        }
        return null;
    }

    // Coordinates come as consecutive value pairs; also tracks the bounding margins.
    private static void computeBounds(BusRouteInfo busrouteinfo)
    {
        // With fewer than two values, the margins and page ranges are left untouched.
        if (busrouteinfo == null || busrouteinfo.getCoordinates() == null || busrouteinfo.getCoordinates().size() < 2)
        {
            return;
        }
        Margins margins = busrouteinfo.getMargins();
        ArrayList arraylist = new ArrayList();
        for (int i = 0; i < busrouteinfo.getCoordinates().size();)
        {
            // Each value is scaled by 1e6 and truncated; e.g. the pair (39.5, 116.25) gives j =
            // 39500000 and k = 116250000.
            int j = (int)((Double)busrouteinfo.getCoordinates().get(i) * 1000000D);
            int k = (int)((Double)busrouteinfo.getCoordinates().get(i + 1) * 1000000D);
            PageRange pagerange = new PageRange();
            // The page range stores the pair swapped, with the second value as start index and the
            // first as end index, unlike the stop and route conversions.
            pagerange.setStartIndex(k);
            pagerange.setEndIndex(j);
            // The first pair seeds all four margins, and later pairs widen them: left and top
            // track the min and max of j, bottom and right the min and max of k. E.g. (39.5,
            // 116.25) then (40.0, 116.0) give left 39500000, top 40000000, bottom 116000000 and
            // right 116250000.
            if (i == 0)
            {
                margins.setLeft(j);
                margins.setTop(j);
                margins.setBottom(k);
                margins.setRight(k);
            } else
            {
                margins.setLeft(Math.min(j, margins.getLeft()));
                margins.setTop(Math.max(j, margins.getTop()));
                margins.setRight(Math.max(k, margins.getRight()));
                margins.setBottom(Math.min(k, margins.getBottom()));
            }
            i += 2;
            arraylist.add(pagerange);
        }

        busrouteinfo.setPageRanges(arraylist);
    }

}
