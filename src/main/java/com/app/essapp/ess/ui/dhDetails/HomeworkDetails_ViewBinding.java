/*
 * Binds the HomeworkDetails view fields and its copy-text click to views found by id, and later
 * clears them. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each required view, reporting the field's description if one
 * is missing. It also wires copy_txt to onCopyTextClick.
 */
package com.app.essapp.ess.ui.dhDetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;
import com.app.essapp.ess.utils.ExpandableTextView;
import com.daimajia.slider.library.SliderLayout;

public class HomeworkDetails_ViewBinding implements Unbinder {
    private HomeworkDetails target;

    /**
     * Holds the copy_txt view so that unbind can detach its listener.
     */
    private View view7f0800ad;

    public HomeworkDetails_ViewBinding(HomeworkDetails target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeworkDetails_ViewBinding(final HomeworkDetails target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'dateTimeTv'", TextView.class);
        target.fromTv = Utils.findRequiredViewAsType(source, R.id.from_tv, "field 'fromTv'", TextView.class);
        target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
        target.noAttachmentTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tv, "field 'noAttachmentTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", ExpandableTextView.class);
        target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_layout, "field 'sliderLayout'", SliderLayout.class);
        target.otherFilesListView = Utils.findRequiredViewAsType(source, R.id.other_files_listview, "field 'otherFilesListView'", ListView.class);
        target.otherPanel = Utils.findRequiredViewAsType(source, R.id.other_panel, "field 'otherPanel'", LinearLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollview'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.copy_txt, "method 'onCopyTextClick'");
        view7f0800ad = view;
        // The debouncing listener drops rapid repeat taps instead of copying several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyTextClick();
            }
        });
    }

    @Override
    public void unbind() {
        HomeworkDetails target = this.target;
        // Nulling target first lets unbind run once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.dateTimeTv = null;
        target.fromTv = null;
        target.subjectTv = null;
        target.noAttachmentTv = null;
        target.contentTv = null;
        target.sliderLayout = null;
        target.otherFilesListView = null;
        target.otherPanel = null;
        target.scrollview = null;

        view7f0800ad.setOnClickListener(null);
        view7f0800ad = null;
    }
}
