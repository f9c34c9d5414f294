/*
 * Routes messages by code to the CollectionFragment read from a weak reference, each code calling
 * one fragment method.
 */
package com.tencent.qqbus.abus.favor;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Dispatches message codes 901 to 907 to the fragment. Messages are dropped once the weakly held
 * fragment has been collected.
 */
class CollectionHandler extends Handler {

	/**
	 * Kept beside the weak reference, but dispatch uses only the weak reference.
	 */
	final CollectionFragment owner;
    private WeakReference fragmentRef;

	public CollectionHandler(CollectionFragment owner, CollectionFragment activity) {
		this.owner = owner;
        this.fragmentRef = new WeakReference(activity);
    }

	@Override
	public void handleMessage(Message msg) {
		if(this.fragmentRef == null){
			return;
		}

        CollectionFragment fragment = (CollectionFragment) this.fragmentRef.get();
        if(fragment == null){
			return;
		}

        // Only code 906 carries data, and its msg.obj must be the LinkedList passed to
        // showGuideToast; unknown codes do nothing.
        switch (msg.what) {
			case 901:
                fragment.dismissTutorial();
                break;

			case 902:
				fragment.dismissConfirmDialog();
				break;

			case 903:
				fragment.hideToast();
				break;

			case 904:
                fragment.clearNewFlags();
				break;

            case 905:
                fragment.refreshList();
				break;

            case 907:
                fragment.loadAllFavors();
                break;

            case 906:
                fragment.showGuideToast((LinkedList) msg.obj);
                break;

            default:
                break;
			}
		// The base handler runs after the dispatch for every message that reaches the switch.
		super.handleMessage(msg);
	}
}
