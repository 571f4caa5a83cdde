/*
 * Text view that wraps text by hand. setSourceText stores the text and calls layoutText, which
 * splits it on newlines, wraps each piece to maxWidth through the recursive wrapLine and sets the
 * height from the summed line heights. onDraw paints the wrapped lines itself without calling
 * super, one every 1.618 text sizes. wrappedText and paint exist only after setSourceText.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public class WrapTextView extends TextView {

	private String wrapLine(String source) {
		int lineWidth = (int) paint.measureText(source);
		int textLen = source.length();
		// numRows counts how many whole widths the text overflows. For example, width 450 with
		// maxWidth 200 gives 2, bumped to 3 rows, so the first guess cuts at a third of the
		// characters before the loops adjust it.
		int numRows = lineWidth / maxWidth;
		int left = lineWidth;
		String line = "";
		if (numRows == 0) {
			textHeight = (int) (textHeight + getTextSize() * lineSpacing);
			line = source;
		} else {
			numRows++;
			int textPos = textLen / numRows;
			line = source.substring(0, textPos);
			left = (int) paint.measureText(line);
			if (left < maxWidth) {
				while (left < maxWidth) {
					textPos++;
					line = source.substring(0, textPos);
					left = (int) paint.measureText(line);
				}
				textPos--;
				line = line.substring(0, line.length() - 2);
			} else {
				while (left > maxWidth) {
					textPos--;
					line = source.substring(0, textPos);
					left = (int) paint.measureText(line);
				}
				line = line.substring(0, line.length() - 1);
			}
			textHeight = (int) (textHeight + getTextSize() * lineSpacing);
			// Each branch keeps one character fewer than the longest prefix it measured as
			// fitting. The recursion resumes right after the kept text, so no character is lost or
			// repeated.
			line += "\n" + wrapLine(source.substring(textPos - 1));
		}
		return line;
	}

	public void layoutText() {
		textHeight = 0;
		wrappedText = new StringBuffer();
		String[] arrayOfString = sourceText.toString().split("\n");
		int count = arrayOfString.length;
		for (int i = 0; i < count; i++) {
			wrappedText.append(wrapLine(arrayOfString[i]));
			wrappedText.append("\n");
		}
		setHeight(textHeight + getPaddingBottom());
		wrapped = true;
	}

	public void updateMaxWidth(int maxWidth) {
		// Leaves a quarter of the text size as margin; for example, 400 with 20 px text gives 395.
		this.maxWidth = (maxWidth - (int) getTextSize() / 4);
	}

	public void setSourceText(String text) {
		super.setText(text);
		updateMaxWidth(availableWidth);
		wrapped = false;
		sourceText = new StringBuffer(text);
		paint = getPaint();
		if (!wrapped)
			layoutText();
	}

	protected void onDraw(Canvas canvas) {
		paint.setColor(getCurrentTextColor());
		int breakIndex = wrappedText.indexOf("\n");
		// The first baseline sits one text size plus half the extra spacing down; for example, 20
		// px text gives 26, then 58 after one step of 32.36.
		baselineY = (int) (getTextSize() + (lineSpacing - 1.0F) * getTextSize() / 2.0F);
		String strMain = wrappedText.toString();
		while (breakIndex != -1) {
			String strLine = strMain.substring(0, breakIndex);
			canvas.drawText(strLine, (int) getTextSize() / 2, baselineY, paint);
			breakIndex++;
			strMain = strMain.substring(breakIndex);
			breakIndex = strMain.indexOf("\n");
			baselineY = (int) (baselineY + lineSpacing * getTextSize());
		}
	}

	public WrapTextView(Context context, int availableWidth) {
		super(context);
		this.maxWidth = 0;
		this.baselineY = 0;
		this.textHeight = 0;
		this.wrapped = false;
		this.availableWidth = availableWidth;
		updateMaxWidth(availableWidth);
	}

	private int availableWidth;
	private Paint paint;
	private StringBuffer sourceText;

	private StringBuffer wrappedText;

	private int maxWidth;
	private int baselineY;
	private int textHeight;
	boolean wrapped;
	private static float lineSpacing = 1.618F;
}
