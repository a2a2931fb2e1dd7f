/*
 * Binds a Registration screen's form views to that activity's fields and routes two clicks to its
 * handlers, then undoes this in unbind. The constructor looks up each view by id inside the source
 * view and casts it to the expected widget type. It also attaches click listeners to the
 * date-of-birth view and the register button, and keeps both views so unbind can detach those
 * listeners. unbind clears every bound field and may run only once per binding.
 */
package com.app.essapp.ess.ui.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class Registration_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private Registration target;

  /**
   * Kept only so unbind can remove the click listener set on the date-of-birth view.
   */
  private View view7f0800d9;

  private View view7f0801d0;

  /**
   * Searches the activity's whole window, through its decor view, for every bound id.
   */
  public Registration_ViewBinding(Registration target) {
    this(target, target.getWindow().getDecorView());
  }

  public Registration_ViewBinding(final Registration target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once with an error naming the field if the id is missing or the view
    // has another type, so a layout change shows up when the screen is bound.
    target.lastNameEt = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'lastNameEt'", EditText.class);
    target.firstNameEt = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'firstNameEt'", EditText.class);
    target.middleNameEt = Utils.findRequiredViewAsType(source, R.id.middle_name_et, "field 'middleNameEt'", EditText.class);
    target.contactNoEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contactNoEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.cityEt = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'cityEt'", EditText.class);
    target.pinEt = Utils.findRequiredViewAsType(source, R.id.pin_et, "field 'pinEt'", EditText.class);
    target.genderSp = Utils.findRequiredViewAsType(source, R.id.gender_sp, "field 'genderSp'", Spinner.class);
    target.bloodGrpSp = Utils.findRequiredViewAsType(source, R.id.blood_group_sp, "field 'bloodGrpSp'", Spinner.class);
    // The date-of-birth view is found once and used twice: as the dobEt field, cast to TextView,
    // and as the source of clicks.
    view = Utils.findRequiredView(source, R.id.dob_et, "field 'dobEt' and method 'onDOBClick'");
    target.dobEt = Utils.castView(view, R.id.dob_et, "field 'dobEt'", TextView.class);
    view7f0800d9 = view;
    // The debouncing listener suppresses quick repeated clicks, so one tap leads to a single
    // onDOBClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDOBClick();
      }
    });
    target.adharEt = Utils.findRequiredViewAsType(source, R.id.adhar_et, "field 'adharEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onRegisterClick'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    view7f0801d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    Registration target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastNameEt = null;
    target.firstNameEt = null;
    target.middleNameEt = null;
    target.contactNoEt = null;
    target.emailEt = null;
    target.addressEt = null;
    target.cityEt = null;
    target.pinEt = null;
    target.genderSp = null;
    target.bloodGrpSp = null;
    target.dobEt = null;
    target.adharEt = null;
    target.registerBtn = null;

    // Detaching the listeners drops the anonymous listener objects, which hold a reference to the
    // activity.
    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
    view7f0801d0.setOnClickListener(null);
    view7f0801d0 = null;
  }
}
