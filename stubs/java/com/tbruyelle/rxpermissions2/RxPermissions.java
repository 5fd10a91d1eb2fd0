// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions), on the served RxJava 2.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Asks Android for permissions through a headless fragment of the activity and emits the answers.
 * Subscribe on the main thread.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Permission for each name, then completes: at once for those already granted, and
     * for the others when Android answers the request.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> ask = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(true, false));
                } else {
                    ask.add(name);
                }
            }
            if (ask.isEmpty()) {
                emitter.onComplete();
            } else {
                requester().request(ask.toArray(new String[0]), emitter);
            }
        });
    }

    private Requester requester() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Requester requester = (Requester) fm.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new Requester();
            fm.beginTransaction().add(requester, TAG).commitNow();
        }
        return requester;
    }

    /** The headless fragment that sends each request and hears its answer. */
    public static class Requester extends Fragment {
        private final SparseArray<ObservableEmitter<Permission>> pending = new SparseArray<>();
        private int lastCode;

        void request(String[] names, ObservableEmitter<Permission> emitter) {
            lastCode = lastCode % 0xff + 1;
            pending.put(lastCode, emitter);
            requestPermissions(names, lastCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            ObservableEmitter<Permission> emitter = pending.get(requestCode);
            pending.remove(requestCode);
            if (emitter == null) {
                return;
            }
            for (int i = 0; i < names.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(granted,
                        !granted && shouldShowRequestPermissionRationale(names[i])));
            }
            emitter.onComplete();
        }
    }
}
