/*
 * Shows one quiz answer row, with its number, its text and a correct-mark image that starts in the
 * layout's default visibility. The caller's click listener is attached to the whole row.
 * showCheckMark and hideCheckMark toggle the mark. isAnswerCorrect compares the mark's visibility
 * with the answer's right flag.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.PeanutQuestionBean;

public class QuestionAnswerView extends BaseRelativeLayout {
    Context hostContext;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private PeanutQuestionBean.Answer answer;
    private View rootView;
    ImageView checkMarkView;
    TextView titleView, numView;

    /*
    参数1：Context，初始化布局
    参数2：Answer，答案项
    参数3：点击事件监听器实现
     */
    public QuestionAnswerView(Context context, PeanutQuestionBean.Answer answer, View.OnClickListener listener) {
        super(context);
        this.hostContext = context;
        this.answer = answer;
        this.clickListener = listener;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(hostContext);
        // 加载答案项布局
        rootView = inflater.inflate(R.layout.view_question_question, null);
        // 根据控件id获取控件对象
        numView = (TextView) rootView.findViewById(R.id.trivia_answer_number);
        titleView = (TextView) rootView.findViewById(R.id.trivia_answer_text);
        checkMarkView = (ImageView) rootView.findViewById(R.id.trivia_item_correctmark);
        // 将答案信息放到答题布局中
        numView.setText(answer.getNum());
        titleView.setText(answer.getTitle());
        //设置答案项点击事件监听器
        this.setOnClickListener(clickListener);
        // 填充布局
        this.addView(rootView);

    }

    public boolean isAnswerCorrect() {
        // True only when the mark state matches the flag: right 0 with the mark GONE, or right 1
        // with the mark VISIBLE. For example, right 1 with the mark GONE returns false. Any right
        // value other than 0 or 1 always returns false.
        return (answer.getRight() == 0 && checkMarkView.getVisibility() == View.GONE) || (answer.getRight() == 1 && checkMarkView.getVisibility() == View.VISIBLE);
    }

    public void showCheckMark() {
        checkMarkView.setVisibility(VISIBLE);
    }

    public void hideCheckMark() {
        checkMarkView.setVisibility(GONE);
    }

}
