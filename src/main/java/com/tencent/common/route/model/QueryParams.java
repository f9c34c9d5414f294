/*
 * Base for every search query, holding a reverse flag, an optional location and a filter bit mask.
 * Defaults are reverse on and the low sixteen filter bits set. Searches work on the copy that
 * copyParams returns, not on the caller's object.
 */
package com.tencent.common.route.model;

import com.tencent.common.proto.message.PageRange;

public abstract class QueryParams
    implements Cloneable
{
    private boolean reverse;
    private PageRange location;
    private int filter;

    @Override
    public Object clone()
    {
        return copyParams();
    }

    public QueryParams()
    {
        reverse = true;
        // 0xffff sets the low 16 bits, so by default matchesFilter accepts any value made only of
        // those bits.
        filter = 0xffff;
    }

    public boolean isReverse()
    {
        return reverse;
    }

    public void setReverse(boolean reverse)
    {
        this.reverse = reverse;
    }

    public PageRange getLocation()
    {
        return location;
    }

    public void setLocation(PageRange location)
    {
        this.location = location;
    }

    public int getFilter()
    {
        return filter;
    }

    public void setFilter(int filter)
    {
        this.filter = filter;
    }

    public boolean matchesFilter(int value)
    {
        // True only when every bit of value is set in the mask; e.g. filter 9 (binary 1001)
        // matches 1, 8 and 9 but not 2, and a value of 0 always matches.
        return (filter & value) == value;
    }

    public QueryParams copyParams()
    {
        QueryParams copy;
        try
        {
            // Object.clone makes a shallow field copy, so the location object and any subclass
            // list are shared with the original.
            copy = (QueryParams) super.clone();
        }
        catch (Throwable t)
        {
            // cloning failed, fall back to a fresh instance
            copy = new QueryParamsCopy(this);
        }
        return copy;
    }

    public void useFilterPreset1()
    {
        // Each preset replaces the whole mask: 24 sets bits 8 and 16, 9 sets bits 1 and 8, and 7
        // sets bits 1, 2 and 4.
        setFilter(24);
    }

    public void useFilterPreset2()
    {
        setFilter(9);
    }
    
    public void useFilterPreset3()
    {
        setFilter(7);
    }
}
