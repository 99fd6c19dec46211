/*
 * Builds a focusable PopupWindow whose content is a LinearLayout holding one TextView per added
 * ActionItem, each with its icon above its title. Tapping an entry calls the item listener with
 * the entry's position and action id, then dismisses the window. The window's own dismiss callback
 * forwards every dismissal, tap or otherwise, to the optional dismiss listener. show drops the
 * popup below its anchor.
 */
package com.norsaria.coloringboardwater;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Popup of ActionItems anchored at a view. A tapped item is handed to the click listener and
 * closes the popup.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId) throws IOException;
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context context;
	private final LinearLayout track;
	private final PopupWindow window;
	private final ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	/**
	 * An orientation of 1 puts the items in a row, any other in a column.
	 */
	public QuickAction(final Context context, final int orientation) {
		this.context = context;
		this.track = new LinearLayout(context);
		this.track.setOrientation(orientation == 1 ? LinearLayout.HORIZONTAL
				: LinearLayout.VERTICAL);
		this.window = new PopupWindow(this.track,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The listener field is read when the dismissal happens, so it can be set or changed after
		// construction.
		this.window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (QuickAction.this.dismissListener != null) {
					QuickAction.this.dismissListener.onDismiss();
				}
			}
		});
	}

	public void addActionItem(final ActionItem action) {
		// The position is the entry's list index, captured for its view. The third added item gets
		// 2, which is also the index getActionItem takes.
		final int pos = this.actionItems.size();
		this.actionItems.add(action);

		final TextView item = new TextView(this.context);
		// The second slot of left, top, right and bottom places the icon above the text.
		item.setCompoundDrawablesWithIntrinsicBounds(null, action.icon, null, null);
		item.setText(action.title);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// With no listener set, or when the listener throws an IOException (which is
				// logged), the tap still closes the popup.
				if (QuickAction.this.itemClickListener != null) {
					try {
						QuickAction.this.itemClickListener.onItemClick(
								QuickAction.this, pos, action.getActionId());
					} catch (final IOException e) {
						Log.e("QuickAction", "action " + pos + " failed", e);
					}
				}
				QuickAction.this.window.dismiss();
			}
		});
		this.track.addView(item);
	}

	public ActionItem getActionItem(final int index) {
		return this.actionItems.get(index);
	}

	public void setOnActionItemClickListener(final OnActionItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnDismissListener(final OnDismissListener listener) {
		this.dismissListener = listener;
	}

	public void show(final View anchor) {
		this.window.showAsDropDown(anchor);
	}
}
