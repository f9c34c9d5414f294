/*
 * Adds place picking to the route input box. Its start, end and swap listeners are attached at
 * construction, and a tap on a field starts place input through the launcher given to
 * setPoiLauncher. The chosen place comes back through onActivityResult: an OK result is parsed
 * from the intent's byte extra, and its first detail becomes the start point for request code 31
 * or the end point for 32. The fields are then redrawn, and the complete listener runs once both
 * fields hold text.
 */
package com.tencent.qqbus.abus.discover.route.routesearch.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.common.proto.MessageUtils;
import com.tencent.qqbus.abus.common.ui.ActivityResultCallback;
import com.tencent.qqbus.abus.discover.poiinput.PoiInputActivity;

public class WKRouteInputBoxView extends RouteInputBoxView {

  Context context;
  private ActivityResultCallback poiLauncher;
  private Runnable completeListener;
  
  boolean searchMode = false;
  
  public WKRouteInputBoxView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initListeners();
  }
  
  public void setPoiLauncher(ActivityResultCallback poiLauncher) {
    this.poiLauncher = poiLauncher;
  }
  
  private void initListeners() {
    setFromClickListener(new FromClickListener(this));
    setToClickListener(new ToClickListener(this));
    setSwitchClickListener(new SwapClickListener(this));
  }
  
  public void setCompleteListener(Runnable listener) {
    this.completeListener = listener;
  }
  
  /**
   * Selects which statistics the click listeners report.
   */
  public void setSearchMode(boolean isSearchMode) {
    this.searchMode = isSearchMode;
  }
  
  final void notifyCompleteIfReady() {
    // Completeness is judged from the displayed text, not from the stored points.
    if (isRouteComplete() && this.completeListener != null) {
      completeListener.run();
    }
  }
  
  void launchPoiInput(int requestCode, String hint, String text) {
    Intent intent = new Intent();
    intent.setClass(context, PoiInputActivity.class);
    intent.putExtra("INPUT_DEFAULT_TEXT", text);
    intent.putExtra("INPUT_DEFAULT_HINT", hint);
    intent.putExtra("SHOW_CONFIRM_VIEW", true);
    // Starting the activity is left to the launcher, so setPoiLauncher must be called before any
    // field is tapped.
    poiLauncher.onResult(intent, requestCode);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      com.tencent.common.protocol.Response poiResponse = parsePoiResult(data);
      // A parse failure or a result with no details leaves both points unchanged.
      if (poiResponse == null || poiResponse.getDetails().size() == 0) {
        return;
      }
      if (31 == requestCode) {
        applyPoi(true, poiResponse);
      } else if (32 == requestCode) {
        applyPoi(false, poiResponse);
      }
    }
  }
  
  private com.tencent.common.protocol.Response parsePoiResult(Intent data) {
    byte[] poiBytes = data.getByteArrayExtra("PoiInputActivity.ExtraPoi");
    com.tencent.common.protocol.Response response = new com.tencent.common.protocol.Response();
    // A parse failure gives null, which onActivityResult treats as no result.
    if (!MessageUtils.parseFrom(poiBytes, response)) {
      return null;
    }
    return response;
  }
  
  private void applyPoi(boolean isFrom, com.tencent.common.protocol.Response response) {
    com.tencent.common.protocol.Detail poi = (com.tencent.common.protocol.Detail) response.getDetails().get(0);
    if (isFrom) {
      startPoint = poi;
    } else {
      endPoint = poi;
    }
    setPoints(startPoint, endPoint);
    notifyCompleteIfReady();
  }
}
