/*
 * Screen where the user types a description for an error report and submits it. The intent extras
 * give the title, the hint, whether empty input is allowed and the ErrorReport to send, and the
 * header bar's left and right buttons cancel or submit. On submit the keyboard is hidden and
 * ShowLoadingTask shows the loading view. The request's callback then leads to onUploadFinished,
 * which keeps the loading view up for at least 1200 ms before HideLoadingTask hides it. The typed
 * text survives recreation through the saved instance state.
 */
package com.tencent.qqbus.abus.module.errorreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.common.view.QQLoadingView;

public class ErrorReportDetailActivity extends Activity {

    private QQHeaderBar headerBar;
    EditText inputEdit;
    ErrorReport errorReport;
    QQLoadingView loadingView;
    // 是否允许提交空的纠错内容
    boolean emptyInputAllowed = true;
    // 记录loading开始显示的时间
    long loadingStartTime = 0;

    private TextView hintView ;
    private String title;
    private String hint;
    static final String KEY_ERROR = "ERROR_STR";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abus_error_report_detail);
        getWindow().setBackgroundDrawable(null);
        loadingView = (QQLoadingView) findViewById(R.id.loading);

        loadExtras();
        initHeaderBar();
        initViews();

        // Restores the text saved by onSaveInstanceState. This must run after initViews, because
        // inputEdit is assigned there.
        if (savedInstanceState != null){
            String text = savedInstanceState.getString(KEY_ERROR);
            inputEdit.setText(text);
        }
    }

    /**
     * If EXTRA_EMPTY_INPUT_ALLOWED is missing, empty input stays allowed. The ErrorReport from
     * EXTRA_ERROR_OBJECT is later filled with the typed text before it is sent.
     */
    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        title = extras.getString("EXTRA_TITLE");
        hint = extras.getString("EXTRA_HINT");
        emptyInputAllowed = extras.getBoolean("EXTRA_EMPTY_INPUT_ALLOWED", true);
        errorReport = (ErrorReport) getIntent().getSerializableExtra("EXTRA_ERROR_OBJECT");

    }

    private void initViews() {
        hintView = (TextView) findViewById(R.id.hint_words);
        inputEdit = (EditText) findViewById(R.id.edit);
        hintView.setText(hint);
    }

    private void initHeaderBar() {
        headerBar = (QQHeaderBar) findViewById(R.id.abus_headerbar_error_report_detail);
        headerBar.setCenterText(title);
        headerBar.setLeftClickListener(new CloseClickListener(this));
        headerBar.setRightClickListener(new SubmitClickListener(this));
    }

    protected void submitReport() {
        // 先隐藏软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // 显示上传loading
        showLoadingDelayed(0);
        // 提交错误报告
        new ErrorReportRequest().submitErrorReport(errorReport, new LoadingResultCallback(this));
    }

    /**
     * Plays the slide-out animation only for results other than cancelled. A cancel from the close
     * button or the back key finishes with the default transition.
     */
    protected void finishWithResult(int result) {
        setResult(result, new Intent());
        finish();
        if (result != Activity.RESULT_CANCELED){
            this.overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
        }
    }

    // 在主线程上延迟显示loading
    private void showLoadingDelayed(int delayMs){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ShowLoadingTask(this), delayMs);
    }

    /**
     * Measures how long the loading view has been showing and delays hiding it for whatever
     * remains of 1200 ms. For example, a reply 500 ms after the view appeared waits 700 ms more,
     * while a reply after 1500 ms hides it at once.
     */
    void onUploadFinished(boolean success){
        long timeElapsed = System.currentTimeMillis() - loadingStartTime;

        // 应该显示的时间
        int shouldElapsed = 1200;
        // 尚未显示够
        long delayMillis = 0;
        if(timeElapsed < shouldElapsed){
            delayMillis = shouldElapsed - timeElapsed;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new HideLoadingTask(this, success), delayMillis);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //输入框的内容需要保存
        String text = inputEdit.getText().toString();
        outState.putString(KEY_ERROR, text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event (repeat count 0) cancels the screen. Returning false
        // reports the event as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult(RESULT_CANCELED);
        }
        return false;
    }
}
