/*
 * Builds the member-center screen: a header with a masked phone number, avatar, nickname and
 * gender icon, all read from UserPrefs, plus rows that open CollectActivity, MemberActivity,
 * MemberFaceActivity and SettingActivity. The header is drawn from stored prefs at construction.
 * It is drawn again when UserInfoRequest succeeds, through MemberInfoListener, and whenever the
 * main_exit broadcast arrives. The receiver is registered in initView and stays registered until
 * the owner calls unregister(). Click handling casts the hosting context to Activity or
 * BaseActivity, so the host must be a BaseActivity.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.UserInfoRequest;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.BaseActivity;
import com.fenvemex.szmetro.ui.activity.CollectActivity;
import com.fenvemex.szmetro.ui.activity.MemberActivity;
import com.fenvemex.szmetro.ui.activity.MemberFaceActivity;
import com.fenvemex.szmetro.ui.activity.SettingActivity;
import com.fenvemex.szmetro.util.TextUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

public class MemberCenterView extends BaseRelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private TextView actionLabel;
    private ViewGroup settingButton;
    private View rootView;
    private NetworkImageView avatarView;
    private ImageView statusIcon;
    private TextView nicknameView, phoneView;
    private RelativeLayout collectRow, memberRow;

    public MemberCenterView(Context context) {
        super(context);
        initView();
    }

    //接收函数
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // main_exit is the action that LogoutListener broadcasts right after
            // UserPrefs.resetDefaults(), so the header is redrawn from the reset prefs.
            refreshUserInfo();
        }

    };

    private void initView() {
        // Inflated with no parent. The layout params are supplied later, when rootView is added to
        // this layout at the end of initView.
        rootView = LayoutInflater.from(context).inflate(R.layout.setting_all, null);
        titleView = (TextView) rootView.findViewById(R.id.normal_title_text);
        backButton = (ImageView) rootView.findViewById(R.id.normal_title_back);
        actionLabel = (TextView) rootView.findViewById(R.id.normal_title_action_text);
        settingButton = (ViewGroup) rootView.findViewById(R.id.membercenter_set_btn);
        nicknameView = (TextView) rootView.findViewById(R.id.membercenter_nickname);
        phoneView = (TextView) rootView.findViewById(R.id.membercenter_phone);
        avatarView = (NetworkImageView) rootView.findViewById(R.id.membercenter_photo);
        collectRow = (RelativeLayout) rootView.findViewById(R.id.membercenter_shoucang_btn);
        memberRow = (RelativeLayout) rootView.findViewById(R.id.membercenter_vip_btn);
        statusIcon = (ImageView) rootView.findViewById(R.id.membercenter_photo_sex_img);
        titleView.setText(context.getResources().getString(R.string.main_tab_setting));
        // The back arrow is hidden but still wired. The visible close text and the arrow both
        // reach the same finishWithAnimation branch in onClick.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        actionLabel.setVisibility(View.VISIBLE);
        actionLabel.setText(context.getResources().getString(R.string.close));
        actionLabel.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        collectRow.setOnClickListener(this);
        memberRow.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        // Draws stored values first so the header is filled at once. loadMemberInfo may then
        // trigger a second refresh once the request succeeds.
        refreshUserInfo();
        loadMemberInfo();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenvemex.szmetro.main_exit");
        // Registered against context, so unregister() must be called exactly once when this view
        // is discarded. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.registerReceiver(exitReceiver, filter);
        this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // 发送请求 获取会员信息
    private void loadMemberInfo() {
        // With a blank session key, no request is sent and the header keeps the stored values.
        if (!TextUtil.isBlank(MetroAppState.sessionKey)) {
            new UserInfoRequest(context, MetroAppState.sessionKey, new MemberInfoListener(this)).requestPost();
        }
    }

    // 刷新用户信息
    public void refreshUserInfo() {

        if (!TextUtils.isEmpty(UserPrefs.getPhone())) {
            // Keeps characters 0-2 and 7-10 and masks the middle. For an 11-character number this
            // gives the first three, "****", and the last four. The substring calls need at least
            // 11 characters.
            phoneView.setText("我的手机：" + UserPrefs.getPhone().substring(0, 3) + "****" + UserPrefs.getPhone().substring(7, 11));
        }
        String faceurl = UserPrefs.getFaceurl();

        if (!TextUtil.isBlank(faceurl)) {
            avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
            // default_avatar serves as both the placeholder and the error image while the URL
            // loads.
            avatarView.setImageUrl(faceurl, ImageCacheManager.getInstance().getImageLoader(), R.drawable.default_avatar, R.drawable.default_avatar, true, 2);
        } else {
            avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
            avatarView.setImageResource(R.drawable.default_avatar);
        }
        String realname = UserPrefs.getRealname();
        // A blank name shows the prompt text in place of a nickname.
        realname = TextUtil.isBlank(realname) ? "请输入昵称" : realname;
        nicknameView.setText(realname);

        // Only gender 1 selects the male icon. Any other value, including an unset one, shows the
        // female icon.
        if (UserPrefs.getGender() == 1) {
            statusIcon.setImageResource(R.drawable.member_gender_male);
        } else {
            statusIcon.setImageResource(R.drawable.member_gender_female);
        }
    }

    /**
     * Counterpart of the registerReceiver call in initView.
     */
    public void unregister() {
        context.unregisterReceiver(exitReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.membercenter_photo:
                Intent intent = new Intent(context, MemberFaceActivity.class);
                Bundle bundle = new Bundle();
                // Passes the stored face URL under "face". It is passed as is, even when blank.
                bundle.putString("face", UserPrefs.getFaceurl());
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
                break;
            // 个人收藏
            case R.id.membercenter_shoucang_btn:
                Analytics.onEvent(context, "gerenzhongxin-001");
                intent = new Intent(context, CollectActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
                break;
            // 会员中心
            case R.id.membercenter_vip_btn:
                // Request code 20: the result reaches the host activity's onActivityResult, not
                // this view.
                intent = new Intent(context, MemberActivity.class);
                ((Activity) context).startActivityForResult(intent, 20);
                ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
                break;

            case R.id.membercenter_set_btn:
                Analytics.onEvent(context, "gerenzhongxin-002");
                intent = new Intent(context, SettingActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
                break;
            // Both title controls close the host with its exit animation.
            case R.id.normal_title_back:
            case R.id.normal_title_action_text:
                ((BaseActivity) context).finishWithAnimation();
                break;
        }
    }
}
