/*
 * Inflates a three-button radio group with the middle option preselected. Selection changes flow
 * through RadioCheckListener, which updates selectedIndex and calls notifyListener. selectOption
 * sets the selection from code.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvemex.szmetro.R;

public class RadioOptionView extends BaseRelativeLayout {

    int selectedIndex;
    private LinearLayout rootLayout;
    private LayoutInflater inflater;
    private Context hostContext;
    RadioGroup optionGroup;
    RadioButton firstOption, secondOption, thirdOption;
    OnOptionSelectedListener listener;

    public RadioOptionView(Context context) {
        super(context);
        this.hostContext = context;
        initView();
    }

    /**
     * Null-safe, so changes before setOnOptionSelectedListener is called are dropped silently.
     */
    final void notifyListener(int index) {
        if (listener != null) {
            listener.onOptionSelected(index);
        }
    }

    public void initView() {
        inflater = LayoutInflater.from(hostContext);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.message_setting_radiogroup, null);
        optionGroup = (RadioGroup) rootLayout.findViewById(R.id.publish_detail_textlayout);
        firstOption = (RadioButton) rootLayout.findViewById(R.id.create_remind_set_left);
        secondOption = (RadioButton) rootLayout.findViewById(R.id.create_remind_set_middle);
        thirdOption = (RadioButton) rootLayout.findViewById(R.id.create_remind_set_right);
        // The middle option is the default. Both calls run before RadioCheckListener is attached,
        // so setting this default notifies nobody.
        secondOption.setChecked(true);
        selectOption(1);
        optionGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        this.addView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Index 0 and 1 pick the first and second buttons, and any other value picks the third.
     * selectedIndex stores the index as given, so selectOption(5) checks the third button but
     * leaves selectedIndex at 5. Once initView has attached RadioCheckListener, a changed
     * selection also notifies the listener before that assignment runs.
     */
    public void selectOption(int index) {
        if (index == 0) {
            optionGroup.check(firstOption.getId());
        } else if (index == 1) {
            optionGroup.check(secondOption.getId());
        } else {
            optionGroup.check(thirdOption.getId());
        }
        selectedIndex = index;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

}
