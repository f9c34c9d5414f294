/*
 * Abstract AsyncTask subclass with the same three type parameters and no members of its own.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.AsyncTask;

public abstract class AsyncTaskBase<P, G, R> extends AsyncTask<P, G, R> {
}
