/*
 * Fallback copy used when cloning fails; it keeps a reference to the query it was made for but
 * starts with default field values. Its clone again goes through copyParams.
 */
package com.tencent.common.route.model;

class QueryParamsCopy extends QueryParams
{

    final QueryParams original;

    QueryParamsCopy(QueryParams original)
    {
        this.original = original;
    }

    @Override
    public Object clone()
    {
        return super.copyParams();
    }
}
