/*
 * Shows a full-screen PopupWindow with a grid of three share targets and sends the provided title,
 * summary and URL to the target the user taps. The constructor inflates the layout, wires the
 * click and key listeners and builds the items. show slides the content in from the bottom, and
 * dismiss slides it out and closes the window when the animation ends. A tap on a grid item sets
 * shareType through ShareItemClickListener, then doShare reads from the ShareInfoProvider,
 * optionally appends account parameters to the URL, records a stats event and dispatches by type.
 * setInfoProvider must be called before a tap, or doShare does nothing.
 */
package com.tencent.qqbus.abus.common.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.util.StringUtil;
import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.proto.message.Address;
import com.tencent.common.protocol.UserType;
import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.account.provider.ShareHelper;
import com.tencent.common.service.api.dispatch.ApiDispatcher;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.stats.LogEvent;
import com.tencent.qqbus.abus.common.stats.ShareEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

import java.util.ArrayList;

public class ShareDialog implements View.OnClickListener {
    private GridView gridView;
    private int offsetX;
    private int offsetY;
    /**
     * Source of the title, summary and URL; while it is null, doShare sends nothing.
     */
    private ShareInfoProvider infoProvider;
    private View container;
    private int shareIconRes;
    /**
     * Stats events recorded for each target; the defaults come from ShareEvents, and
     * setShareActions can replace the three of them.
     */
    private LogEvent wechatFriendAction;
    private LogEvent wechatMomentAction;
    private LogEvent qqFriendAction;
    private TextView cancelButton;
    Context context;
    private View contentView;
    private View anchorView;
    /**
     * Types 1 and 2 are shared through ApiDispatcher and type 3 through ShareHelper.
     * ShareItemClickListener sets this just before calling doShare.
     */
    int shareType;
    PopupWindow popupWindow;
    /**
     * Item list shared with ShareGridAdapter, which indexes into it by grid position.
     */
    ArrayList shareItems;

    public ShareDialog(Context context, View anchor) {
        offsetX = 0;
        offsetY = 0;
        shareIconRes = R.drawable.share_icon;
        wechatFriendAction = ShareEvents.shareWeixinFriend;
        wechatMomentAction = ShareEvents.shareMoments;
        qqFriendAction = ShareEvents.shareQQ;
        this.context = context;
        anchorView = anchor;
        initView();
    }

    public void setInfoProvider(ShareInfoProvider provider) {
        infoProvider = provider;
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.abus_share_view, null);
        // -1 is MATCH_PARENT for both sizes, so the window covers the screen and taps outside the
        // panel land on contentView.
        popupWindow = new PopupWindow(contentView, -1, -1);
        // Focus lets contentView receive the back key through ShareDialogKeyListener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new ShareDialogKeyListener(this));

        container = contentView.findViewById(R.id.abus_share_container);
        gridView = (GridView) contentView.findViewById(R.id.abus_share_grid);
        cancelButton = (TextView) contentView.findViewById(R.id.abus_share_cancel_btn);

        // Taps on cancel and on the background close the dialog. The container also gets this
        // listener, but onClick ignores it, so a tap on the panel itself does not dismiss.
        cancelButton.setOnClickListener(this);
        contentView.setOnClickListener(this);
        container.setOnClickListener(this);
        initAdapter();
    }

    private void initAdapter() {
        shareItems = buildShareItems();
        ShareGridAdapter adapter = new ShareGridAdapter(this);
        ListAdapter2 listAdapter = new ListAdapter2(shareItems, adapter);
        gridView.setAdapter(listAdapter);
    }

    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Gravity 80 is Gravity.BOTTOM, so the window is placed at the bottom of the anchor's
            // window.
            popupWindow.showAtLocation(anchorView, 80, offsetX, offsetY);
            popupWindow.update();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            // Clearing first makes the slide-in restart even if an earlier animation is still
            // running.
            container.clearAnimation();
            container.startAnimation(animation);
        }
    }

    public void dismiss() {
        // Does nothing when the window is hidden; the window itself closes later, through
        // ShareAnimationListener.
        if (popupWindow.isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
            container.clearAnimation();
            container.startAnimation(animation);
            animation.setAnimationListener(new ShareAnimationListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        if (v != container) {
            dismiss();
        }
    }

    private ArrayList buildShareItems() {
        ArrayList items = new ArrayList();
        items.add(new ShareItem(this, context.getString(R.string.share_type_wechat_friend), 1,
                R.drawable.abus_share_wechat_friend, R.drawable.appico_wixin_disabled, isWechatInstalled()));
        items.add(new ShareItem(this, context.getString(R.string.share_type_wechat_moment), 2,
                R.drawable.abus_share_wechat_moment, R.drawable.appico_weixinfriend_disabled, isWechatInstalled()));
        items.add(new ShareItem(this, context.getString(R.string.share_type_qq_friend), 3,
                R.drawable.abus_share_qq_friend, R.drawable.appico_qq_disabled, isQqInstalled()));
        return items;
    }

    private boolean isWechatInstalled() {
        return ApiDispatcher.getInstance().isWXAppInstalled();
    }

    private boolean isQqInstalled() {
        return AppInstallUtils.isQqInstalled(context);
    }

    /**
     * Appends faceurl from the account's street field, when hasAvatarUrl accepts it, and username
     * from its province field, both URI-encoded. With no account the URL is returned unchanged.
     * Each parameter starts with '&', so the given URL is expected to already carry a query
     * string.
     */
    private String appendShareParams(String url) {
        String result = url;
        Address accountInfo = getCurrentUser();
        if (accountInfo != null) {
            if (hasAvatarUrl(accountInfo)) {
                result = result + "&faceurl=" + Uri.encode(accountInfo.getStreet());
            }
            result = result + "&username=" + Uri.encode(accountInfo.getProvince());
        }
        return result;
    }

    private boolean hasAvatarUrl(Address account) {
        return account != null && !StringUtil.isEmpty(account.getStreet()) && account.getStreet().startsWith("http://");
    }

    private Address getCurrentUser() {
        UserType userType = null;
        // Types 1 and 2 look up the WX account, and types 3 and 4 the QQ account. Any other type
        // passes a null type to AccountManager.
        if (1 == shareType || 2 == shareType) {
            userType = UserType.WX;
        } else if (3 == shareType || 4 == shareType) {
            userType = UserType.QQ;
        }
        return AccountManager.getInstance().getAccountByType(userType);
    }

    public void setShareActions(LogEvent wechatFriend, LogEvent wechatMoment, LogEvent qqFriend,
                                LogEvent weiboAction) {
        wechatFriendAction = wechatFriend;
        wechatMomentAction = wechatMoment;
        qqFriendAction = qqFriend;
    }

    final void doShare() {
        if (infoProvider != null) {
            String url = infoProvider.getUrl();
            String summary = infoProvider.getSummary();
            String title = infoProvider.getTitle();
            if (infoProvider.appendParams) {
                url = appendShareParams(url);
            }
            // The same bundled icon goes with every share and is decoded again on each call.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), shareIconRes);
            // Types other than 1, 2 and 3 match no case and send nothing.
            switch (shareType) {
                case 1:
                    StatsReporter.isFirstToday(wechatFriendAction);
                    ApiDispatcher.getInstance().shareToWeixinFriend(title, summary, url, bitmap);
                    break;
                case 2:
                    StatsReporter.isFirstToday(wechatMomentAction);
                    ApiDispatcher.getInstance().shareToMoments(title, summary, url, bitmap);
                    break;
                case 3:
                    StatsReporter.isFirstToday(qqFriendAction);
                    // The context must be an Activity here, or the cast throws ClassCastException.
                    new ShareHelper().shareToQq((Activity) context, title, summary, url);
                    break;
            }
        }
    }
}
