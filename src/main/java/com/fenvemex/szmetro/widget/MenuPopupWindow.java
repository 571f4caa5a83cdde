/*
 * Full-width popup with three text choices and a cancel button. It inflates its layout through the
 * inherited inflater and wires every choice to itself as the click handler. Each click is turned
 * into a numeric index for the MenuItemListener, and the popup then closes.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.R;

public class MenuPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private MenuItemListener listener;

    public MenuPopupWindow(Context context, MenuItemListener listener) {
        super(context);
        this.listener = listener;
        contentView = (ViewGroup) inflater.inflate(R.layout.layout_menu, null);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key and touch focus while it is shown.
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popupwindow));
        TextView vSubway = (TextView) contentView.findViewById(R.id.menu_subway);
        TextView vAll = (TextView) contentView.findViewById(R.id.menu_all);
        TextView vBus = (TextView) contentView.findViewById(R.id.menu_bus);
        Button  btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        vSubway.setOnClickListener(this);
        vAll.setOnClickListener(this);
        vBus.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popupwindow));
        setAnimationStyle(R.style.AnimPopWinder);
    }

    @Override
    public void onClick(View v) {
        // Maps view ids to fixed indexes: all is 0, subway is 1, bus is 2; the cancel button falls
        // through to default and reports nothing.
        switch (v.getId()) {
            case R.id.menu_subway:
                listener.onItemSelected(1);
                break;
            case R.id.menu_all:
                listener.onItemSelected(0);
                break;
            case R.id.menu_bus:
                listener.onItemSelected(2);
                break;
            default:
                break;
        }
        // Runs for every click, including cancel, so any tap closes the popup.
        dismiss();
    }

}
