/*
 * Inflates the other-section layout, binds it with ButterKnife and keeps the host activity as its
 * context. It requests no data and sets no listeners.
 */
package com.app.essapp.ess.ui.dashboard.other;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.app.essapp.ess.R;

public class OtherFragment extends Fragment {

    Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_layout, container, false);
        ButterKnife.bind(this,view);

        context = this.getActivity();

        return view;
    }
}
