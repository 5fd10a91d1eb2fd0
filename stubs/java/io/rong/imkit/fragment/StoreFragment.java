// Stand-in for Rong IM's kit (io.rong.imkit.fragment): the part its chat and list screens share here.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;

/** A screen of the in-memory store: set with its uri, built by build, and redrawn by run after every change. */
abstract class StoreFragment extends Fragment implements Runnable {

    public void setUri(Uri uri) {
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        setArguments(args);
    }

    Uri uri() {
        return getArguments().getParcelable("uri");
    }

    abstract View build(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RongContext.init(context);
        View view = build(context);
        RongIM.getInstance().addObserver(this);
        run();
        return view;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeObserver(this);
        super.onDestroyView();
    }
}
