/*
 * ButterKnife binding for DashBoard: the constructor looks up six views in the given root, stores
 * them in the activity's fields and wires two click listeners that call its handlers; unbind
 * reverses both. Each lookup throws if its id is missing from the layout, so the layout and these
 * ids must change together. Calling unbind a second time throws IllegalStateException.
 */
package com.app.essapp.ess.ui.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class DashBoard_ViewBinding implements Unbinder {
  private DashBoard target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View view7f080150;

  private View view7f0800d1;

  public DashBoard_ViewBinding(DashBoard target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DashBoard_ViewBinding(final DashBoard target, View source) {
    this.target = target;

    View view;
    target.studentRecyclerView = Utils.findRequiredViewAsType(source, R.id.students_recycler_view, "field 'studentRecyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.selected_stud_tv, "method 'onSelectedStudClick'");
    view7f080150 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset has
    // run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedStudClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_lay, "method 'onMenuClick'");
    view7f0800d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped menu_lay view, passed on to the handler.
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashBoard target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentRecyclerView = null;
    target.titleTv = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;

    // Clearing the listeners drops the anonymous classes' reference to target, so the views no
    // longer hold the activity.
    view7f080150.setOnClickListener(null);
    view7f080150 = null;
    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
  }
}
