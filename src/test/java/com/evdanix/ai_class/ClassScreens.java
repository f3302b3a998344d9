/*
 * Shared helpers for class-screen tests. They sign a student in against a local BackendServer,
 * fetch the class list through AiClassFrameHelper, open screens through Robolectric and find the
 * screens those start. Every screen opened through open is kept in a static list, so closeAll can
 * destroy it and sign out. Tests that use open should call closeAll so the next test starts
 * without leftover screens or user.
 */
package com.evdanix.ai_class;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import support.Wait;

/** A signed-in student, the student's classes as the host fetches them, and the class screens a test opens. */
public final class ClassScreens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private ClassScreens() {
    }

    public static void signIn(int userId, int studentId, String name) throws Exception {
        BackendServer.start();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setStudentId(studentId);
        user.setUsername(name);
        // Only id, studentId and username are set on the stored user, and the other fields keep
        // their defaults.
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    /** One of the student's classes, from the list the host fetches through AiClassFrameHelper. */
    public static ClassListBean classOf(int classId) throws Exception {
        // null is passed as the callback, and the test instead polls findClassById until the class
        // appears.
        AiClassFrameHelper.getClassListByNet(null);
        Wait.until(() -> AiClassFrameHelper.findClassById(classId) != null);
        return AiClassFrameHelper.findClassById(classId);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume with the given intent.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so that closeAll can pause, stop and destroy it later.
        opened.add(controller);
        return controller.get();
    }

    /** The next screen started whose class or action ends with {@code name}; others started before it are skipped. */
    public static Intent nextStarted(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda hand its match back, because a lambda may capture
        // only effectively final locals.
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            // Drains started intents in order. Each non-matching intent is consumed, so a later
            // call can no longer find it.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // An explicit intent is matched by its component class name and an implicit one by
                // its action. For example, the name "ClassActivity" matches a.b.ClassActivity.
                String target = next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
                // With endsWith, a short name matches any class or action that has that suffix.
                if (target != null && target.endsWith(name)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A row of the list as the list would bind it at that position. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates a fresh holder of the position's view type and binds it, so the row reflects the
        // adapter data even when the list has not laid that row out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Destroys the screens a test opened (so they leave the event bus) and signs out. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                // Takes each screen through pause, stop and destroy. A screen that is already
                // finished throws, and the exception is ignored.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // Cleared so the static list carries no controllers into the next test.
        opened.clear();
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }
}
