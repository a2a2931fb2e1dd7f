/*
 * Binds the Welcome screen's school id field, Next button, class spinner and progress bar to that
 * activity's fields. It routes debounced Next clicks to onNextClick. unbind clears those fields
 * and the button's listener, and may run only once.
 */
package com.app.essapp.ess.ui.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class Welcome_ViewBinding implements Unbinder {
  private Welcome target;

  /**
   * Kept only so unbind can detach the Next button's click listener.
   */
  private View view7f08019d;

  public Welcome_ViewBinding(Welcome target) {
    this(target, target.getWindow().getDecorView());
  }

  public Welcome_ViewBinding(final Welcome target, View source) {
    this.target = target;

    View view;
    target.schoolIdEt = Utils.findRequiredViewAsType(source, R.id.school_id_et, "field 'schoolIdEt'", EditText.class);
    // One lookup serves both as the nextBtn field and as the source of clicks.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view7f08019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.classSp = Utils.findRequiredViewAsType(source, R.id.classes_spinner, "field 'classSp'", Spinner.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    Welcome target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolIdEt = null;
    target.nextBtn = null;
    target.classSp = null;
    target.progressBar = null;

    view7f08019d.setOnClickListener(null);
    view7f08019d = null;
  }
}
