/*
 * Receives a search's status code, the copied query and the result list, which is null unless the
 * status is 0.
 */
package com.tencent.common.route.search;

import com.tencent.common.route.model.QueryParams;

import java.util.ArrayList;

public interface SearchCallback
{

    void onResult(int i, QueryParams queryparams, ArrayList arraylist);
}
