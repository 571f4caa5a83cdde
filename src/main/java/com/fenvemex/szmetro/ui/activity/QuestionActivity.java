/*
 * Runs a quiz screen and, on success, a verification-code step. onCreate sets the layout and
 * inflater, then initViews binds the views and immediately requests the question set through
 * QuestionNumRequest behind a loading overlay; bindListeners then routes clicks to onClick. The
 * stage field picks which layout and panel showStage displays. Each "next" click checks every
 * answer view: a miss shows the retry panel, and passing the last question sends a McodeGetLoader
 * request. Confirm either returns verifyCode to the calling activity or reloads the questions, and
 * startCountdown/stopCountdown manage a Timer-driven task.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.PeanutQuestionBean;
import com.fenvemex.szmetro.bean.PeanutQuestionBean.Answer;
import com.fenvemex.szmetro.network.McodeGetLoader;
import com.fenvemex.szmetro.network.McodeSmsLoader;
import com.fenvemex.szmetro.network.QuestionNumRequest;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.view.QuestionAnswerView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 答题页
 * 
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values handled by showStage: 0 intro panel, 1 sending layout, 2 input panel, 3 retry panel,
     * 4 done panel, 5 question panel; any other value makes showStage change nothing.
     */
    int stage = 0; // 页面当前阶段
    // 页面UI部件
    private RelativeLayout mainLayout;
    private RelativeLayout sendingLayout;
    private RelativeLayout resultLayout;
    private View answerPanel;
    private View introPanel;
    private View panelRetry;
    private View panelDone;
    private View panelInput;
    /**
     * Holds exactly one of panelRetry, panelDone or panelInput at a time, swapped in by showStage.
     */
    private RelativeLayout panelContainer;
    private RelativeLayout loadingLayout;
    private ImageView closeIcon;
    private ImageView backIcon;
    private ImageView reloadIcon;
    TextView nextButton;
    private TextView retryButton;
    private ImageView headerImage, footerImage;

    

    // 页面API和逻辑相关
    ArrayList<PeanutQuestionBean> questions = new ArrayList<PeanutQuestionBean>(); // 当前题库
    /**
     * Position in questions of the question on screen; progressText shows it as questionIndex + 1
     * over the list size.
     */
    int questionIndex = 0; // 当前所在题目
    LinearLayout answerContainer;
    TextView progressText; // 进度文字
    private TextView questionText;
    /**
     * Gates the resend link in onClick, which only sends while this is below 2; initViews resets
     * it to 0.
     */
    int retryCount = 0; // 重试次数
    int countdownSeconds = 60;

    /**
     * 显示当前阶段
     */
    final void showStage() {
        // Every handled stage stops loadingAnim and hides loadingLayout, so switching stage also
        // ends the loading state that loadQuestions starts; an unhandled value leaves the overlay
        // as it was.
        switch (stage) {
            case 0:
                mainLayout.setVisibility(View.VISIBLE);
                sendingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                introPanel.setVisibility(View.VISIBLE);
                answerPanel.setVisibility(View.GONE);
                loadingAnim.stop();
                loadingLayout.setVisibility(View.GONE);
                break;
            case 1:
                mainLayout.setVisibility(View.GONE);
                sendingLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                loadingAnim.stop();
                loadingLayout.setVisibility(View.GONE);
                break;
            case 2:
                mainLayout.setVisibility(View.GONE);
                sendingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                // Stages 2, 3 and 4 share resultLayout and differ only in the panel placed here;
                // clearing first matters because a view that already has a parent cannot be added
                // again.
                panelContainer.removeAllViews();
                panelContainer.addView(panelInput, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                loadingAnim.stop();
                loadingLayout.setVisibility(View.GONE);
                break;
            case 3:
                mainLayout.setVisibility(View.GONE);
                sendingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                panelContainer.removeAllViews();
                panelContainer.addView(panelRetry, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                loadingAnim.stop();
                loadingLayout.setVisibility(View.GONE);
                break;
            case 4:
                mainLayout.setVisibility(View.GONE);
                sendingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                panelContainer.removeAllViews();
                panelContainer.addView(panelDone, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                loadingAnim.stop();
                loadingLayout.setVisibility(View.GONE);
                break;
            case 5:
                mainLayout.setVisibility(View.VISIBLE);
                sendingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                introPanel.setVisibility(View.GONE);
                answerPanel.setVisibility(View.VISIBLE);
                loadingAnim.stop();
                loadingLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化控件属性
     */
    public void initViews() {
        // 初始化UI部件引用
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        sendingLayout = (RelativeLayout) findViewById(R.id.sending_layout);
        resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
        panelContainer = (RelativeLayout) findViewById(R.id.panel_container);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        ImageView loadingImageView = (ImageView) findViewById(R.id.loading_image);
        // The loading image's drawable must be an AnimationDrawable or this cast throws
        // ClassCastException; it has to be assigned before loadQuestions runs at the end of this
        // method.
        loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();

        // Relies on inflater having been set in onCreate before initViews; the panels are inflated
        // without a parent so showStage can attach them to panelContainer later.
        panelRetry = inflater.inflate(R.layout.view_question_panel_retry, null);
        panelDone = inflater.inflate(R.layout.view_question_panel_done, null);
        panelInput = inflater.inflate(R.layout.view_question_panel_input, null);

        introPanel = findViewById(R.id.layout_intro);
        answerPanel = findViewById(R.id.layout_answer);
        closeIcon = (ImageView) findViewById(R.id.icon_close);
        backIcon = (ImageView) findViewById(R.id.icon_back);
        reloadIcon = (ImageView) findViewById(R.id.icon_reload);
        questionText = (TextView) findViewById(R.id.text_question);
        progressText = (TextView) findViewById(R.id.text_progress);
        nextButton = (TextView) findViewById(R.id.button_next);
        retryButton = (TextView) findViewById(R.id.button_retry);
        answerContainer = (LinearLayout) findViewById(R.id.container_answer);

        headerImage = (ImageView) findViewById(R.id.header_image);
        footerImage = (ImageView) findViewById(R.id.footer_image);
        // 设置图片尺寸
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (MetroAppState.screenWidth * 0.375F));
        headerImage.setLayoutParams(params);
        params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (MetroAppState.screenWidth * 0.375F));
        footerImage.setLayoutParams(params);
        // 初始化重试次数
        retryCount = 0;
        hintView1 = (TextView) findViewById(R.id.hint1);
        hintView2 = (TextView) findViewById(R.id.hint2);
        resendLink = (TextView) findViewById(R.id.link_resend);
        confirmButton = (TextView) findViewById(R.id.button_confirm);
        // Html.fromHtml turns the u tag into underlined text so the label looks like a link.
        resendLink.setText(Html.fromHtml("<u>没有收到,再次发送</u>"));

        // 拉取题库
        loadQuestions();

    }

    /**
     * 启动倒计时定时任务
     * 
     * @param milliseconds
     */
    public void startCountdown(final int milliseconds) {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new CountdownTimerTask(this);
        }
        // Runs the task at once, then every milliseconds (which must be positive); Timer rejects a
        // task that is already scheduled, so stopCountdown must run between two starts, since it
        // drops both references and lets fresh ones be created here.
        countdownTimer.schedule(countdownTask, 0, milliseconds);
    }

    /**
     * 显示指定题目
     * 
     * @param q
     */
    public void showQuestion(PeanutQuestionBean q) {
        questionText.setText(q.getQuestions());
        answerContainer.removeAllViews(); // 清除旧的答案选项
        // One listener instance is shared by all answer views of this question.
        QuestionOptionClickListener onClickListener = new QuestionOptionClickListener(this);

        // 填充答案选项
        for (Answer ans : q.getAnswer()) {
            QuestionAnswerView answerView = new QuestionAnswerView(context, ans, onClickListener);
            // Each answer view is tagged with its answer's title.
            answerView.setTag(ans.getTitle());
            answerContainer.addView(answerView);
        }
        // 初始化“下一题”按钮状态
        nextButton.setEnabled(false);
    }

    /**
     * 绑定监听器事件
     */
    public void bindListeners() {
        closeIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        reloadIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        resendLink.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // Clicks on the answer panel itself go to a separate listener rather than to onClick.
        answerPanel.setOnClickListener(new QuestionSendClickListener(this));
    }

    /**
     * 请求题库
     */
    public void loadQuestions() {
        loadingAnim.start();
        loadingLayout.setVisibility(View.VISIBLE);
        // The response is handed to QuestionRandomCallback, which holds this activity.
        QuestionNumRequest request = new QuestionNumRequest(context, new QuestionRandomCallback(this));
        request.requestGet();
    }

    /**
     * 答完全部题目后请求验证码
     */
    public void loadNextQuestion() {
        // Sends a GET through McodeGetLoader; the outcome goes to PhoneNumberCallback.
        McodeGetLoader loader = new McodeGetLoader(context, new PhoneNumberCallback(this));
        loader.requestGet();
    }

    /**
     * 停止倒计时逻辑
     */
    public void stopCountdown() {
        if (countdownTimer != null) {
            // A cancelled Timer cannot schedule again, so both are nulled for startCountdown to
            // rebuild.
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Sent with the SMS resend request and returned to the caller on confirm.
     */
    String verifyCode; // 验证码
    TextView hintView1; // 提示信息1
    TextView hintView2; // 提示信息2
    TextView resendLink; // 重新发送短信链接
    TextView confirmButton; // 确定按钮
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private LayoutInflater inflater;
    private AnimationDrawable loadingAnim;
    Handler handler = new QuestionResendHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_close:
            case R.id.icon_back:
            case R.id.icon_reload:
                // 关闭答题页
                finishWithAnimation();
                break;
            case R.id.link_resend:
                // 重新发送短信验证（最多2次）
                if (retryCount < 2) {
                    // Disabled before the request so repeated taps cannot send while one is
                    // pending.
                    resendLink.setEnabled(false);
                    // 发送短信验证请求
                    McodeSmsLoader loader =
                            new McodeSmsLoader(context, verifyCode, new SmsSendCallback(this));
                    loader.requestGet();
                }
                break;
            case R.id.button_confirm:
                // With the lock set, the page closes and hands back verifyCode; without it, the
                // quiz is requested again.
                if (UserPrefs.getMenuLock()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", verifyCode);
                    intent.putExtras(bundle);
                    ((Activity) context).setResult(2, intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.xm_chat_bottom_menu_up_actvity,
                            R.anim.xm_chat_bottom_menu_down_actvity);
                } else {
                    loadQuestions();
                }

                break;
            case R.id.button_retry:
                // 重新尝试回答题目
                loadQuestions();
                break;
            case R.id.button_next:
                // Guards against a click before any questions have arrived.
                if (questions.size() == 0)
                    break; // 题库为空，不可执行下一题操作
                // 进入下一题
                boolean isCorrect = true;
                // Every answer view must report correct; one incorrect view fails the whole
                // question.
                for (int i = 0; i < answerContainer.getChildCount(); i++) {
                    if (!((QuestionAnswerView) answerContainer.getChildAt(i)).isAnswerCorrect()) {
                        isCorrect = false;
                        break;
                    }
                }
                if (isCorrect) {
                    // 给出的所有答案都正确 ，可以进行下一题
                    questionIndex++;
                    // Example with 3 questions: passing index 0 gives index 1 and "2/3"; passing
                    // index 2 gives 3, equal to the size, so the code request is sent instead.
                    if (questionIndex < questions.size()) {
                        // 有下一题，更新题目页面
                        progressText.setText((questionIndex + 1) + "/" + questions.size());
                        showQuestion(questions.get(questionIndex));
                    } else {
                        // 没有下一题了
                        loadNextQuestion();
                    }
                } else {
                    // 答案有误，显示错误页
                    stage = 3;
                    showStage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        animationType = 1;

        // Set before initViews, which inflates the result panels with it.
        inflater = LayoutInflater.from(context);

        // setContentView must come first for the lookups in initViews, and bindListeners needs the
        // fields initViews assigns.
        initViews();
        bindListeners();
    }

}
