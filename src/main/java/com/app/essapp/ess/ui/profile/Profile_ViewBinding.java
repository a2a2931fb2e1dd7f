/*
 * Connects a Profile screen's fields to the views in its layout and routes four of those views'
 * taps to Profile's handler methods. The constructor finds each view by resource id under the
 * source view and assigns it to the matching Profile field. The four clickable views are also kept
 * here so unbind can detach their listeners. unbind then nulls every Profile field, and it may run
 * only once per binding.
 */
package com.app.essapp.ess.ui.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class Profile_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled; unbind sets it to null, and a later unbind call sees that
   * null and throws.
   */
  private Profile target;

  /**
   * This and the three view fields below are kept only so unbind can remove the click listeners it
   * attached.
   */
  private View dobClickView;

  private View registerClickView;

  private View selectedStudClickView;

  private View studProfilePicClickView;

  public Profile_ViewBinding(Profile target) {
    // Searches the whole window through its decor view, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public Profile_ViewBinding(final Profile target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted description if the
    // id is missing or the view has another type, so a layout change fails here rather than later.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.rollNoEt = Utils.findRequiredViewAsType(source, R.id.roll_no_et, "field 'rollNoEt'", EditText.class);
    target.contactNoEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contactNoEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.cityEt = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'cityEt'", EditText.class);
    target.pinEt = Utils.findRequiredViewAsType(source, R.id.pin_et, "field 'pinEt'", EditText.class);
    target.genderSp = Utils.findRequiredViewAsType(source, R.id.gender_sp, "field 'genderSp'", Spinner.class);
    target.bloodGrpSp = Utils.findRequiredViewAsType(source, R.id.blood_group_sp, "field 'bloodGrpSp'", Spinner.class);
    // Clickable views are looked up once and then cast, because the same view object is needed
    // both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.dob_et, "field 'dobEt' and method 'onDOBClick'");
    target.dobEt = Utils.castView(view, R.id.dob_et, "field 'dobEt'", TextView.class);
    dobClickView = view;
    // A DebouncingOnClickListener ignores a tap that arrives while an earlier debounced tap is
    // still being handled, so a quick double tap calls onDOBClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDOBClick();
      }
    });
    target.adharEt = Utils.findRequiredViewAsType(source, R.id.adhar_et, "field 'adharEt'", EditText.class);
    target.grEt = Utils.findRequiredViewAsType(source, R.id.gr_et, "field 'grEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onRegisterClick'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_stud_tv, "field 'selectedStudTv' and method 'onSelectStudClick'");
    target.selectedStudTv = Utils.castView(view, R.id.selected_stud_tv, "field 'selectedStudTv'", TextView.class);
    selectedStudClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStudClick();
      }
    });
    target.classTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'classTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stud_profile_iv, "field 'studProfilePicIv' and method 'onImageClick'");
    target.studProfilePicIv = Utils.castView(view, R.id.stud_profile_iv, "field 'studProfilePicIv'", ImageView.class);
    studProfilePicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    Profile target = this.target;
    // A second unbind, or an unbind after the bindings were cleared, stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.rollNoEt = null;
    target.contactNoEt = null;
    target.emailEt = null;
    target.addressEt = null;
    target.cityEt = null;
    target.pinEt = null;
    target.genderSp = null;
    target.bloodGrpSp = null;
    target.dobEt = null;
    target.adharEt = null;
    target.grEt = null;
    target.registerBtn = null;
    target.selectedStudTv = null;
    target.classTv = null;
    target.studProfilePicIv = null;

    // Removing the listeners drops the anonymous classes' hold on the Profile instance, which they
    // captured as target.
    dobClickView.setOnClickListener(null);
    dobClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    selectedStudClickView.setOnClickListener(null);
    selectedStudClickView = null;
    studProfilePicClickView.setOnClickListener(null);
    studProfilePicClickView = null;
  }
}
