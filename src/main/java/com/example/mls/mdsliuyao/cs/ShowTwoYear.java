/*
 * Shows a two-year fortune analysis: it fetches a JSON result, parses it into four LiuYearInfo
 * holders and fills a prebuilt layout from them. onCreate binds every view, hides the root layout
 * and picks a request by AppSettings.source ("old", "gm" or "sample"), tagging it with
 * requestCode. When the request succeeds, the base-class callbacks run parseData on getResponse()
 * and then fillViews, which reveals the root layout. A failed parse or a network failure finishes
 * the activity instead. fillViews needs parseData to have returned true first, and
 * setupFirstLiuYear and setupSecondLiuYear read the counts that parseData stored.
 */
package com.example.mls.mdsliuyao.cs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;

import lib.util.text.strings.AppUtils;
import lib.app.base.core.model.AppSettings;
import lib.app.base.core.model.LiuYearInfo;
import lib.app.base.core.model.BackClickListener;
import lib.app.base.core.ui.BaseActivity;
import lib.app.base.core.ui.ErrorHandler;

import org.json.JSONObject;

/**
 * Activity for one screen of results. Every view field stays null until onCreate binds it, so
 * nothing may call fillViews or the setup methods before onCreate has run.
 */
public class ShowTwoYear extends BaseActivity {

    /**
     * Root container. It is made INVISIBLE in onCreate and only becomes VISIBLE in fillViews, so
     * the user never sees the empty template while the request runs.
     */
    public LinearLayout rootLayout;
    public TextView headerText = null;

    /**
     * The two segment containers for the first year. Layout2 holds the second segment and is shown
     * only when firstYearInfo.count is above 1; both are hidden when count is below 1.
     */
    public LinearLayout firstYearLayout1 = null;
    public LinearLayout firstYearLayout2 = null;
    /**
     * The year heading plus the "before" and "after" labels. The labels are filled only when the
     * year has two segments and are set to GONE otherwise.
     */
    public TextView firstYearTitle = null;
    public TextView firstYearBeforeText = null;
    public TextView firstYearAfterText = null;

    /**
     * Text views for segment one of the first year, filled from firstYearInfo in fillViews.
     */
    public TextView firstYear1SummaryText = null;
    public TextView firstYear1XiText = null;
    public TextView firstYear1XiongText = null;
    public TextView firstYear1LiuqinText = null;
    public TextView firstYear1HealthText = null;
    public TextView firstYear1ActionText = null;
    public TextView firstYear1MarriageText = null;

    /**
     * Text views for segment two of the first year, filled from firstYear2Info.
     */
    public TextView firstYear2SummaryText = null;
    public TextView firstYear2XiText = null;
    public TextView firstYear2XiongText = null;
    public TextView firstYear2LiuqinText = null;
    public TextView firstYear2HealthText = null;
    public TextView firstYear2ActionText = null;
    public TextView firstYear2MarriageText = null;

    /**
     * Row containers wrapping each segment-one text. A row is set to GONE when its text is empty,
     * so the label and its blank value disappear together.
     */
    public LinearLayout firstYear1XiLayout = null;
    public LinearLayout firstYear1XiongLayout = null;
    public LinearLayout firstYear1LiuqinLayout = null;
    public LinearLayout firstYear1HealthLayout = null;
    public LinearLayout firstYear1ActionLayout = null;
    public LinearLayout firstYear1MarriageLayout = null;
    public LinearLayout firstYear1SummaryLayout = null;

    /**
     * Row containers for segment two of the first year, hidden on empty text in the same way.
     */
    public LinearLayout firstYear2XiLayout = null;
    public LinearLayout firstYear2XiongLayout = null;
    public LinearLayout firstYear2LiuqinLayout = null;
    public LinearLayout firstYear2HealthLayout = null;
    public LinearLayout firstYear2ActionLayout = null;
    public LinearLayout firstYear2MarriageLayout = null;
    public LinearLayout firstYear2SummaryLayout = null;

    /**
     * The second year's views mirror the first year's exactly and are driven by secondYearInfo,
     * secondYear2Info and setupSecondLiuYear.
     */
    public LinearLayout secondYearLayout1 = null;
    public LinearLayout secondYearLayout2 = null;
    public TextView secondYearTitle = null;
    public TextView secondYearBeforeText = null;
    public TextView secondYearAfterText = null;

    public TextView secondYear1SummaryText = null;
    public TextView secondYear1XiText = null;
    public TextView secondYear1XiongText = null;
    public TextView secondYear1LiuqinText = null;
    public TextView secondYear1HealthText = null;
    public TextView secondYear1ActionText = null;
    public TextView secondYear1MarriageText = null;

    public TextView secondYear2SummaryText = null;
    public TextView secondYear2XiText = null;
    public TextView secondYear2XiongText = null;
    public TextView secondYear2LiuqinText = null;
    public TextView secondYear2HealthText = null;
    public TextView secondYear2ActionText = null;
    public TextView secondYear2MarriageText = null;

    public LinearLayout secondYear1XiLayout = null;
    public LinearLayout secondYear1XiongLayout = null;
    public LinearLayout secondYear1LiuqinLayout = null;
    public LinearLayout secondYear1HealthLayout = null;
    public LinearLayout secondYear1ActionLayout = null;
    public LinearLayout secondYear1MarriageLayout = null;
    public LinearLayout secondYear1SummaryLayout = null;

    public LinearLayout secondYear2XiLayout = null;
    public LinearLayout secondYear2XiongLayout = null;
    public LinearLayout secondYear2LiuqinLayout = null;
    public LinearLayout secondYear2HealthLayout = null;
    public LinearLayout secondYear2ActionLayout = null;
    public LinearLayout secondYear2MarriageLayout = null;
    public LinearLayout secondYear2SummaryLayout = null;

    /**
     * firstYearInfo and secondYearInfo hold a year's name, count and switch month plus its
     * segment-one texts. firstYear2Info and secondYear2Info receive only segment-two texts;
     * parseData never sets their nameInfo, count or switchMonth.
     */
    public LiuYearInfo firstYearInfo = new LiuYearInfo();
    public LiuYearInfo firstYear2Info = new LiuYearInfo();
    public LiuYearInfo secondYearInfo = new LiuYearInfo();
    public LiuYearInfo secondYear2Info = new LiuYearInfo();

    /**
     * Filled from "bz_info" and placed at the start of the header sentence in fillViews.
     */
    public String bzInfo = "";
    /**
     * Tags the one request this screen sends. Each callback checks the code and does nothing for
     * any other value.
     */
    public int requestCode = 3;


    /**
     * Returns true only when r_code is 0 and every listed key is present with the expected type.
     * Any JSON error returns false, but fields assigned before the failing key keep their new
     * values.
     */
    public final boolean parseData(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            // Step 1. 获得请求结果状态
            int r_code = jsonObj.getInt("r_code");
            // A nonzero r_code is passed to ErrorHandler.handleError, and the method returns false
            // whatever that call reports, so the caller finishes the activity.
            if (r_code != 0) {
                // 获得错误信息
                if (ErrorHandler.handleError(r_code, this))
                    return false;
                else
                    return false;
            }
            // Step 2. 获得 bz_info, 以及其他非特殊信息
            this.bzInfo = jsonObj.getString("bz_info");
            // 2.1  获取第一年的数据
            JSONObject jsonObjFirst = jsonObj.getJSONObject("first_ly");
            {
                // "first_ly" and its keys are read with getString or getInt, which throw when a
                // key is missing. A missing key anywhere in the object therefore fails the whole
                // parse.
                firstYearInfo.nameInfo = jsonObjFirst.getString("liuyear_name_info").trim();
                firstYearInfo.count = jsonObjFirst.getInt("liuyear_count");
                firstYearInfo.switchMonth = jsonObjFirst.getInt("liuyear_switch");
                jsonObjFirst.getInt("ly1_xj");
                // Each text is trimmed, so a value of only spaces becomes empty and fillViews then
                // hides its row, just as it does for a truly empty value.
                firstYearInfo.summary = jsonObjFirst.getString("ly1_summary").trim();
                firstYearInfo.xi = jsonObjFirst.getString("ly1_xi").trim();
                firstYearInfo.xiong = jsonObjFirst.getString("ly1_xiong").trim();
                firstYearInfo.health = jsonObjFirst.getString("ly1_health").trim();
                firstYearInfo.liuqin = jsonObjFirst.getString("ly1_liuqin").trim();
                firstYearInfo.marriage = jsonObjFirst.getString("ly1_marriage").trim();
                firstYearInfo.action = jsonObjFirst.getString("ly1_action").trim();

                jsonObjFirst.getInt("ly2_xj");
                // The "ly2_" keys of the same object hold the year's second segment and go into
                // firstYear2Info.
                firstYear2Info.summary = jsonObjFirst.getString("ly2_summary").trim();
                firstYear2Info.xi = jsonObjFirst.getString("ly2_xi").trim();
                firstYear2Info.xiong = jsonObjFirst.getString("ly2_xiong").trim();
                firstYear2Info.health = jsonObjFirst.getString("ly2_health").trim();
                firstYear2Info.liuqin = jsonObjFirst.getString("ly2_liuqin").trim();
                firstYear2Info.marriage = jsonObjFirst.getString("ly2_marriage").trim();
                firstYear2Info.action = jsonObjFirst.getString("ly2_action").trim();
            }

            // 2.2  获取第二年的数据
            JSONObject jsonObjSecond = jsonObj.getJSONObject("second_ly");
            {
                // "second_ly" uses the same key layout as "first_ly" and fills secondYearInfo and
                // secondYear2Info.
                secondYearInfo.nameInfo = jsonObjSecond.getString("liuyear_name_info").trim();
                secondYearInfo.count = jsonObjSecond.getInt("liuyear_count");
                secondYearInfo.switchMonth = jsonObjSecond.getInt("liuyear_switch");
                jsonObjSecond.getInt("ly1_xj");
                secondYearInfo.summary = jsonObjSecond.getString("ly1_summary").trim();
                secondYearInfo.xi = jsonObjSecond.getString("ly1_xi").trim();
                secondYearInfo.xiong = jsonObjSecond.getString("ly1_xiong").trim();
                secondYearInfo.health = jsonObjSecond.getString("ly1_health").trim();
                secondYearInfo.liuqin = jsonObjSecond.getString("ly1_liuqin").trim();
                secondYearInfo.marriage = jsonObjSecond.getString("ly1_marriage").trim();
                secondYearInfo.action = jsonObjSecond.getString("ly1_action").trim();

                jsonObjSecond.getInt("ly2_xj");
                secondYear2Info.summary = jsonObjSecond.getString("ly2_summary").trim();
                secondYear2Info.xi = jsonObjSecond.getString("ly2_xi").trim();
                secondYear2Info.xiong = jsonObjSecond.getString("ly2_xiong").trim();
                secondYear2Info.health = jsonObjSecond.getString("ly2_health").trim();
                secondYear2Info.liuqin = jsonObjSecond.getString("ly2_liuqin").trim();
                secondYear2Info.marriage = jsonObjSecond.getString("ly2_marriage").trim();
                secondYear2Info.action = jsonObjSecond.getString("ly2_action").trim();
            }


            // Reached only after all four holders are filled.
            return true;
        } catch (Exception e) {
            // Catches JSONException from malformed text, missing keys or wrong types, logs the
            // trace and reports failure.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRequestSucceed(int code) {
        // The code check keeps responses from any other request on this activity from reaching
        // parseData.
        if (code == requestCode) {// 请求成功
            if (parseData(getResponse())) {

                fillViews();
            } else {
                // A parse failure closes the screen. The root layout is still invisible at this
                // point, so the half-filled template is never shown.
                Log.v("test", "onPostSucced parseData error");
                finish();
            }
        }
    }

    /**
     * Shows a short "network error" toast and closes the screen. There is no retry.
     */
    @Override
    public void onRequestFailed(int code) {
        if (code == requestCode) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * Handles success the same way as onRequestSucceed, so either callback leads to the same
     * parse, then fill or finish.
     */
    @Override
    public void onLoadSucceed(int code) {
        if (code == requestCode) {// 请求成功
            if (parseData(getResponse())) {

                fillViews();
            } else {
                Log.v("test", "onPostSucced parseData error");
                finish();
            }
        }
    }

    /**
     * Left empty, so starting a request needs no extra work here.
     */
    @Override
    public void onRequestStart(int code) {}

    /**
     * Binds the views, hides the root and sends the request. The views must be bound before the
     * request goes out, because the success callback writes into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_two_year);
        headerText = (TextView) findViewById(R.id.analysize_two_year_bz_info);
        // 设置返回按钮
        ImageView img = (ImageView) findViewById(R.id.analysize_two_year_title_back_iv);
        // The back image uses BackClickListener, which takes this activity as its argument.
        img.setOnClickListener(new BackClickListener(this));

        // From here on, each findViewById result is cast to the type declared in the layout. A
        // mismatch between the code and the layout would throw ClassCastException at startup.
        this.firstYearLayout1 = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly1_ll);
        this.firstYearLayout2 = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly2_ll);
        // 第一年第一行信息
        this.firstYear1XiLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly1_xi_ll);
        this.firstYear1XiongLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly1_xiong_ll);
        this.firstYear1LiuqinLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly1_liuqin_ll);
        this.firstYear1HealthLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly1_health_ll);
        this.firstYear1ActionLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly1_action_ll);
        this.firstYear1MarriageLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly1_marriage_ll);
        this.firstYear1SummaryLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly1_summary_ll);
        // 第一年第二行信息
        this.firstYear2XiLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly2_xi_ll);
        this.firstYear2XiongLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly2_xiong_ll);
        this.firstYear2LiuqinLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly2_liuqin_ll);
        this.firstYear2HealthLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly2_health_ll);
        this.firstYear2ActionLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly2_action_ll);
        this.firstYear2MarriageLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly2_marriage_ll);
        this.firstYear2SummaryLayout = (LinearLayout) findViewById(R.id.analysize_two_year_first_ly2_summary_ll);

        this.firstYearTitle = (TextView) findViewById(R.id.analysize_two_year_first_liuyear_name);
        this.firstYearBeforeText = (TextView) findViewById(R.id.analysize_two_year_first_liuyear_name_1);
        this.firstYearAfterText = (TextView) findViewById(R.id.analysize_two_year_first_liuyear_name_2);
        // 第一年第一行信息
        this.firstYear1SummaryText = (TextView) findViewById(R.id.analysize_two_year_first_ly1_summary);
        this.firstYear1XiText = (TextView) findViewById(R.id.analysize_two_year_first_ly1_xi);
        this.firstYear1XiongText = (TextView) findViewById(R.id.analysize_two_year_first_ly1_xiong);
        this.firstYear1LiuqinText = (TextView) findViewById(R.id.analysize_two_year_first_ly1_liuqin);
        this.firstYear1HealthText = (TextView) findViewById(R.id.analysize_two_year_first_ly1_health);
        this.firstYear1ActionText = (TextView) findViewById(R.id.analysize_two_year_first_ly1_action);
        this.firstYear1MarriageText = (TextView) findViewById(R.id.analysize_two_year_first_ly1_marriage);
        // 第一年第二行信息
        this.firstYear2SummaryText = (TextView) findViewById(R.id.analysize_two_year_first_ly2_summary);
        this.firstYear2XiText = (TextView) findViewById(R.id.analysize_two_year_first_ly2_xi);
        this.firstYear2XiongText = (TextView) findViewById(R.id.analysize_two_year_first_ly2_xiong);
        this.firstYear2LiuqinText = (TextView) findViewById(R.id.analysize_two_year_first_ly2_liuqin);
        this.firstYear2HealthText = (TextView) findViewById(R.id.analysize_two_year_first_ly2_health);
        this.firstYear2ActionText = (TextView) findViewById(R.id.analysize_two_year_first_ly2_action);
        this.firstYear2MarriageText = (TextView) findViewById(R.id.analysize_two_year_first_ly2_marriage);

        this.secondYearLayout1 = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly1_ll);
        this.secondYearLayout2 = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly2_ll);
        // 第二年第一行信息
        this.secondYear1XiLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly1_xi_ll);
        this.secondYear1XiongLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly1_xiong_ll);
        this.secondYear1LiuqinLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly1_liuqin_ll);
        this.secondYear1HealthLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly1_health_ll);
        this.secondYear1ActionLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly1_action_ll);
        this.secondYear1MarriageLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly1_marriage_ll);
        this.secondYear1SummaryLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly1_summary_ll);
        // 第二年第二行信息
        this.secondYear2XiLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly2_xi_ll);
        this.secondYear2XiongLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly2_xiong_ll);
        this.secondYear2LiuqinLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly2_liuqin_ll);
        this.secondYear2HealthLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly2_health_ll);
        this.secondYear2ActionLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly2_action_ll);
        this.secondYear2MarriageLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly2_marriage_ll);
        this.secondYear2SummaryLayout = (LinearLayout) findViewById(R.id.analysize_two_year_second_ly2_summary_ll);

        this.secondYearTitle = (TextView) findViewById(R.id.analysize_two_year_second_liuyear_name);
        this.secondYearBeforeText = (TextView) findViewById(R.id.analysize_two_year_second_liuyear_name_1);
        this.secondYearAfterText = (TextView) findViewById(R.id.analysize_two_year_second_liuyear_name_2);
        // 第二年第一行信息
        this.secondYear1SummaryText = (TextView) findViewById(R.id.analysize_two_year_second_ly1_summary);
        this.secondYear1XiText = (TextView) findViewById(R.id.analysize_two_year_second_ly1_xi);
        this.secondYear1XiongText = (TextView) findViewById(R.id.analysize_two_year_second_ly1_xiong);
        this.secondYear1LiuqinText = (TextView) findViewById(R.id.analysize_two_year_second_ly1_liuqin);
        this.secondYear1HealthText = (TextView) findViewById(R.id.analysize_two_year_second_ly1_health);
        this.secondYear1ActionText = (TextView) findViewById(R.id.analysize_two_year_second_ly1_action);
        this.secondYear1MarriageText = (TextView) findViewById(R.id.analysize_two_year_second_ly1_marriage);
        // 第二年第二行信息
        this.secondYear2SummaryText = (TextView) findViewById(R.id.analysize_two_year_second_ly2_summary);
        this.secondYear2XiText = (TextView) findViewById(R.id.analysize_two_year_second_ly2_xi);
        this.secondYear2XiongText = (TextView) findViewById(R.id.analysize_two_year_second_ly2_xiong);
        this.secondYear2LiuqinText = (TextView) findViewById(R.id.analysize_two_year_second_ly2_liuqin);
        this.secondYear2HealthText = (TextView) findViewById(R.id.analysize_two_year_second_ly2_health);
        this.secondYear2ActionText = (TextView) findViewById(R.id.analysize_two_year_second_ly2_action);
        this.secondYear2MarriageText = (TextView) findViewById(R.id.analysize_two_year_second_ly2_marriage);

        // 根部 LayoutView
        this.rootLayout = (LinearLayout) findViewById(R.id.cs_show_two_year_ll);
        // INVISIBLE keeps the layout's space while hiding its contents. fillViews turns it VISIBLE
        // only after a successful parse.
        this.rootLayout.setVisibility(View.INVISIBLE);

        // 判断来源
        if (AppSettings.source.equals("old")) {
            // "old" needs a nonzero recordId and non-null params from YearDataLoader. If either is
            // missing, no request is sent.
            if (AppSettings.recordId != 0) {
                String url = YearDataLoader.getOldUrl();

                String data = YearDataLoader.getOldParams(AppSettings.recordId);
                if (data != null) {
                    postRequest(requestCode, url, data, "正在计算...");
                }
            }
        }

        // "gm" always posts, with params built from ErrorHandler.gmData and AppSettings.gmParam.
        if (AppSettings.source.equals("gm")) {
            String url = YearDataLoader.getGmUrl();
            String data = YearDataLoader.getGmParams(ErrorHandler.gmData, AppSettings.gmParam);
            postRequest(requestCode, url, data, "正在计算...");
        }
        // "sample" uses a GET on the path for sample 1 instead of a POST, then logs that path
        // under the "test" tag.
        if (AppSettings.source.equals("sample")) {
            String path = YearDataLoader.getSamplePath(1);
            getRequest(requestCode, path, "正在加载...");
            AppUtils.appendAndLog(new StringBuilder().append("show_style_sample"), path, "test");
        }
    }


    /**
     * Requires a successful parseData, because it dereferences every info string and calls
     * length() on each one. It only ever hides rows and never shows them again, so a row hidden in
     * an earlier call stays hidden.
     */
    public final void fillViews() {

        rootLayout.setVisibility(View.VISIBLE);
        // The header is bzInfo followed by a fixed phrase meaning "this year's and next year's
        // fortune are calculated as follows".
        headerText.setText(bzInfo + "，今年和明年的运势，测算如下：");
        // The setup methods run first. They append text to nameInfo and choose which segment
        // containers are visible before the rows are filled.
        this.setupFirstLiuYear();
        this.setupSecondLiuYear();
        {
            // Each field is set, then its row is hidden when the text is empty. For example, if xi
            // is "", firstYear1XiLayout becomes GONE while the other rows stay.
            firstYear1SummaryText.setText(firstYearInfo.summary);
            if (firstYearInfo.summary.length() < 1) {
                firstYear1SummaryLayout.setVisibility(View.GONE);
            }
            firstYear1XiText.setText(firstYearInfo.xi);
            if (firstYearInfo.xi.length() < 1) {
                firstYear1XiLayout.setVisibility(View.GONE);
            }
            firstYear1XiongText.setText(firstYearInfo.xiong);
            if (firstYearInfo.xiong.length() < 1) {
                firstYear1XiongLayout.setVisibility(View.GONE);
            }
            firstYear1LiuqinText.setText(firstYearInfo.liuqin);
            if (firstYearInfo.liuqin.length() < 1) {
                firstYear1LiuqinLayout.setVisibility(View.GONE);
            }
            firstYear1HealthText.setText(firstYearInfo.health);
            if (firstYearInfo.health.length() < 1) {
                firstYear1HealthLayout.setVisibility(View.GONE);
            }
            firstYear1MarriageText.setText(firstYearInfo.marriage);
            if (firstYearInfo.marriage.length() < 1) {
                firstYear1MarriageLayout.setVisibility(View.GONE);
            }
            firstYear1ActionText.setText(firstYearInfo.action);
            if (firstYearInfo.action.length() < 1) {
                firstYear1ActionLayout.setVisibility(View.GONE);
            }
        }
        {
            // Segment two of the first year follows the same set-then-hide rule from
            // firstYear2Info. It is still filled when firstYearLayout2 is GONE, but its text is
            // not visible then.
            firstYear2SummaryText.setText(firstYear2Info.summary);
            if (firstYear2Info.summary.length() < 1) {
                firstYear2SummaryLayout.setVisibility(View.GONE);
            }
            firstYear2XiText.setText(firstYear2Info.xi);
            if (firstYear2Info.xi.length() < 1) {
                firstYear2XiLayout.setVisibility(View.GONE);
            }
            firstYear2XiongText.setText(firstYear2Info.xiong);
            if (firstYear2Info.xiong.length() < 1) {
                firstYear2XiongLayout.setVisibility(View.GONE);
            }
            firstYear2LiuqinText.setText(firstYear2Info.liuqin);
            if (firstYear2Info.liuqin.length() < 1) {
                firstYear2LiuqinLayout.setVisibility(View.GONE);
            }
            firstYear2HealthText.setText(firstYear2Info.health);
            if (firstYear2Info.health.length() < 1) {
                firstYear2HealthLayout.setVisibility(View.GONE);
            }
            firstYear2MarriageText.setText(firstYear2Info.marriage);
            if (firstYear2Info.marriage.length() < 1) {
                firstYear2MarriageLayout.setVisibility(View.GONE);
            }
            firstYear2ActionText.setText(firstYear2Info.action);
            if (firstYear2Info.action.length() < 1) {
                firstYear2ActionLayout.setVisibility(View.GONE);
            }
        }
        {
            // The second year's first segment follows the same rule from secondYearInfo.
            secondYear1SummaryText.setText(secondYearInfo.summary);
            if (secondYearInfo.summary.length() < 1) {
                secondYear1SummaryLayout.setVisibility(View.GONE);
            }
            secondYear1XiText.setText(secondYearInfo.xi);
            if (secondYearInfo.xi.length() < 1) {
                secondYear1XiLayout.setVisibility(View.GONE);
            }
            secondYear1XiongText.setText(secondYearInfo.xiong);
            if (secondYearInfo.xiong.length() < 1) {
                secondYear1XiongLayout.setVisibility(View.GONE);
            }
            secondYear1LiuqinText.setText(secondYearInfo.liuqin);
            if (secondYearInfo.liuqin.length() < 1) {
                secondYear1LiuqinLayout.setVisibility(View.GONE);
            }
            secondYear1HealthText.setText(secondYearInfo.health);
            if (secondYearInfo.health.length() < 1) {
                secondYear1HealthLayout.setVisibility(View.GONE);
            }
            secondYear1MarriageText.setText(secondYearInfo.marriage);
            if (secondYearInfo.marriage.length() < 1) {
                secondYear1MarriageLayout.setVisibility(View.GONE);
            }
            secondYear1ActionText.setText(secondYearInfo.action);
            if (secondYearInfo.action.length() < 1) {
                secondYear1ActionLayout.setVisibility(View.GONE);
            }
        }
        {
            // The second year's second segment follows the same rule from secondYear2Info.
            secondYear2SummaryText.setText(secondYear2Info.summary);
            if (secondYear2Info.summary.length() < 1) {
                secondYear2SummaryLayout.setVisibility(View.GONE);
            }
            secondYear2XiText.setText(secondYear2Info.xi);
            if (secondYear2Info.xi.length() < 1) {
                secondYear2XiLayout.setVisibility(View.GONE);
            }
            secondYear2XiongText.setText(secondYear2Info.xiong);
            if (secondYear2Info.xiong.length() < 1) {
                secondYear2XiongLayout.setVisibility(View.GONE);
            }
            secondYear2LiuqinText.setText(secondYear2Info.liuqin);
            if (secondYear2Info.liuqin.length() < 1) {
                secondYear2LiuqinLayout.setVisibility(View.GONE);
            }
            secondYear2HealthText.setText(secondYear2Info.health);
            if (secondYear2Info.health.length() < 1) {
                secondYear2HealthLayout.setVisibility(View.GONE);
            }
            secondYear2MarriageText.setText(secondYear2Info.marriage);
            if (secondYear2Info.marriage.length() < 1) {
                secondYear2MarriageLayout.setVisibility(View.GONE);
            }
            secondYear2ActionText.setText(secondYear2Info.action);
            if (secondYear2Info.action.length() < 1) {
                secondYear2ActionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 第一年运势的标题与分段显示
     */
    public void setupFirstLiuYear() {

        // A count above 1 means the year is split in two at a lunar month. A count of exactly 1
        // gives a single segment, and a count below 1 hides the whole year.
        LiuYearInfo yearInfo = this.firstYearInfo;

        String title = ""; // 标题
        int afterMonth = 0;
        // 此年内交接大运，分前后两段
        if (yearInfo.count > 1) {
            // 获取第几个月
            if (yearInfo.switchMonth <= 0) {
                yearInfo.switchMonth = 1;
                afterMonth = 1;
            } else {
                afterMonth = yearInfo.switchMonth + 1;
            }
            title = "，此年的农历" + afterMonth + "月左右交接大运，前后运势可能会有所不同，分别分析如下，以供综合参考。";
            this.firstYearBeforeText.setText("农历" + afterMonth + "月前:");
            this.firstYearAfterText.setText("农历" + afterMonth + "月后:");
            // The second segment's container is shown only on this branch.
            this.firstYearLayout2.setVisibility(View.VISIBLE);
        } else {
            this.firstYearBeforeText.setVisibility(View.GONE);
            this.firstYearAfterText.setVisibility(View.GONE);
            this.firstYearLayout2.setVisibility(View.GONE);
            // 判断是否做底部隐藏显示
            if (this.firstYearInfo.count < 1) {
                this.firstYearTitle.setVisibility(View.GONE);
                this.firstYearLayout1.setVisibility(View.GONE);
                this.firstYearLayout2.setVisibility(View.GONE);
            }
            // A single segment gets the short suffix meaning "the fortune analysis is as follows".
            title = "，运势分析如下";
        }

        // nameInfo is overwritten with itself plus the suffix, so each further call to this method
        // would append the suffix again.
        this.firstYearInfo.nameInfo = AppUtils.concat(new StringBuilder(), this.firstYearInfo.nameInfo, title);
        this.firstYearTitle.setText(this.firstYearInfo.nameInfo);
    }

    /**
     * Same logic as setupFirstLiuYear, applied to secondYearInfo and the second year's views. This
     * includes clamping switchMonth to 1 and using switchMonth + 1 as the label month.
     */
    public void setupSecondLiuYear() {

        LiuYearInfo yearInfo = this.secondYearInfo;

        String title = ""; // 标题
        int afterMonth = 0;
        // 此年内交接大运，分前后两段
        if (yearInfo.count > 1) {
            // 获取第几个月
            if (yearInfo.switchMonth <= 0) {
                // A non-positive switch month is stored back as 1, and the label also uses 1.
                yearInfo.switchMonth = 1;
                afterMonth = 1;
            } else {
                afterMonth = yearInfo.switchMonth + 1;
            }

            title = "，此年的农历" + afterMonth + "月左右交接大运，前后运势可能会有所不同，分别分析如下，以供综合参考。";
            this.secondYearBeforeText.setText("农历" + afterMonth + "月前:");
            this.secondYearAfterText.setText("农历" + afterMonth + "月后:");
            this.secondYearLayout2.setVisibility(View.VISIBLE);
        } else {
            this.secondYearBeforeText.setVisibility(View.GONE);
            this.secondYearAfterText.setVisibility(View.GONE);
            this.secondYearLayout2.setVisibility(View.GONE);
            // 判断是否做底部隐藏显示
            if (this.secondYearInfo.count < 1) {
                this.secondYearTitle.setVisibility(View.GONE);
                this.secondYearLayout1.setVisibility(View.GONE);
                this.secondYearLayout2.setVisibility(View.GONE);
            }
            title = "，运势分析如下";
        }

        // The suffix is appended to the stored nameInfo, which is then shown as the second year's
        // heading.
        this.secondYearInfo.nameInfo = AppUtils.concat(new StringBuilder(), this.secondYearInfo.nameInfo, title);
        this.secondYearTitle.setText(this.secondYearInfo.nameInfo);
    }

    /**
     * Static helper that lets code holding a ShowTwoYear reference close it. It calls finish on
     * the given instance, so that instance must not be null.
     */
    public static void finishActivity(ShowTwoYear obj) {

        obj.finish();
    }

}
