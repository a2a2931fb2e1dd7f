/*
 * Connects the timetable fragment to its layout views, and later clears those links. The
 * constructor looks up the card, the no-data label, the content label and the image by id, with
 * each lookup required and type-checked. unbind nulls those fields and drops the fragment.
 */
package com.app.essapp.ess.ui.dashboard.timeTable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class TimeTableFragment_ViewBinding implements Unbinder {
  private TimeTableFragment target;

  public TimeTableFragment_ViewBinding(TimeTableFragment target, View source) {
    this.target = target;

    target.mainPanel = Utils.findRequiredViewAsType(source, R.id.main_panel, "field 'mainPanel'", CardView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTableIv = Utils.findRequiredViewAsType(source, R.id.timetable_iv, "field 'timeTableIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimeTableFragment target = this.target;
    // Because unbind clears this.target, a second call fails here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainPanel = null;
    target.noDataTv = null;
    target.contentTv = null;
    target.timeTableIv = null;
  }
}
