/*
 * Starts screens with explicit Intents, either as-is with optional extras or as the video screen
 * with a fixed set of extras. The two video starters read the lecture and course beans into string
 * and numeric extras under keys such as "id", "chapterId", "play_progress" and "fromapp". The
 * Context-based starters add FLAG_ACTIVITY_NEW_TASK, while the fragment-based starter goes through
 * the host activity for a result.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdanix.video.bean.Video;

/**
 *
 * Activity启动跳转工具类
 *
 */

public class ActivityStarter {

  /**
   * 显式启动Activity
   *
   * @param context 上下文
   * @param clazz 要跳转到的界面的class
   */
  public static void startActivity(Context context, Class<?> clazz, Bundle bundle) {
    // FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context such as the
    // application context. The bundle argument, when given, is attached as extras.
    Intent intent = new Intent(context, clazz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * 跳转到视频界面，传递数据
   *
   * @param context 上下文
   * @param clazz 要跳转到的界面的class
   * @param lecture 视频数据
   */
  public static void startVideoActivity(Context context, Class<?> clazz, Video.Course course,
      int chapterId, Video.Lecture lecture, String chapterRank, long play_progress) {
    // Lecture extras are added only for a non-null lecture, so the receiving screen must tolerate
    // missing "videoName", "id", "lsuu", "lsvu" and "ccVideoId".
    Intent intent = new Intent(context, clazz);
    if (lecture != null) {
      intent.putExtra("videoName", lecture.getLectureName());
      intent.putExtra("id",lecture.getId());
      intent.putExtra("lsuu",lecture.getLsUuId());
      intent.putExtra("lsvu", lecture.getLsVideoId());
      intent.putExtra("ccVideoId", lecture.getCcVideoId());
    }
    // A null course still yields a title extra, the fixed fallback string, so "diccodeName" is
    // always present.
    intent.putExtra("diccodeName", course == null ? "视频" : course.getTitle());
    intent.putExtra("chapterId", chapterId);
    intent.putExtra("play_progress", play_progress);
    intent.putExtra("chapterRank", chapterRank);
    intent.putExtra("fromapp", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
  /**
   * Lighter variant that passes only the lecture id, chapter rank and progress, so the target gets
   * no name, course title or chapter id extras.
   */
  public static void startVideoActivityById(Context context, Class<?> clazz,  int id, String chapterRank, long play_progress) {
    Intent intent = new Intent(context, clazz);
    intent.putExtra("id",id);
    intent.putExtra("play_progress", play_progress);
    intent.putExtra("chapterRank", chapterRank);
    intent.putExtra("fromapp", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * 跳转到结果Activity，并携带数据
   *
   * @param fragment Fragment
   * @param clazz 要跳转到的界面的class
   * @param lecture 视频数据
   */
  public static void startVideoActivityForResult(Fragment fragment, Class<?> clazz,
      Video.Course course, int chapterId, Video.Lecture lecture, String chapterRank, long play_progress) {
    // Unlike startVideoActivity, this does not put "ccVideoId" and sets no task flag.
    Intent intent = new Intent(fragment.getActivity(), clazz);
    if (lecture != null) {
      intent.putExtra("videoName", lecture.getLectureName());
      intent.putExtra("id",lecture.getId());
      intent.putExtra("lsuu",lecture.getLsUuId());
      intent.putExtra("lsvu", lecture.getLsVideoId());
    }
    intent.putExtra("diccodeName", course == null ? "视频" : course.getTitle());
    intent.putExtra("chapterId", chapterId);
    intent.putExtra("play_progress", play_progress);
    intent.putExtra("chapterRank", chapterRank);
    intent.putExtra("fromapp", true);
    // Started from the host activity with request code 1, so the result reaches the activity's
    // onActivityResult, not the fragment's; getActivity() must be non-null at call time.
    fragment.getActivity().startActivityForResult(intent, 1);
  }
}
