/*
 * Keeps the saved login name, password and music setting in memory and moves them to and from the
 * private SharedPreferences file named wuxiaPro, together with the Expenses value. load fills the
 * fields, setCredentials changes them in memory only, and save writes them back.
 */
package com.game.app;

import android.content.SharedPreferences;

import game.ui.helper.ExpensesConst;
import game.ui.system.MusicPlayer;

public final class AccountPrefs {
   public static final AccountPrefs instance = new AccountPrefs();
   private String username;
   private String password;
   private boolean musicOn;

   private AccountPrefs() {
   }

   public final void load() {
      try {
         SharedPreferences prefs = GameActivityController.getInstance().getContext().getSharedPreferences("wuxiaPro", 0);
         // Missing keys give an empty name and password and leave music on.
         this.username = prefs.getString("usr", "");
         this.password = prefs.getString("pwd", "");
         this.musicOn = prefs.getBoolean("isMusicOn", true);
         // The value returned by resetExpensesConst is the default used when no Expenses key is
         // stored.
         int defaultExpenses = ExpensesConst.resetExpensesConst();
         ExpensesConst.initExpensesConst(prefs.getInt("Expenses", defaultExpenses));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void setCredentials(String username, String password) {
      this.username = username;
      this.password = password;
   }

   public final void save() {
      try {
         SharedPreferences.Editor editor = GameActivityController.getInstance().getContext().getSharedPreferences("wuxiaPro", 0).edit();
         editor.putString("usr", this.username);
         editor.putString("pwd", this.password);
         // Music is saved from the player's live state rather than from musicOn, so isMusicOn only
         // reflects what load read.
         boolean musicPlaying = MusicPlayer.instance.isPlay();
         editor.putBoolean("isMusicOn", musicPlaying);
         int expenses = ExpensesConst.getExpensesConst();
         editor.putInt("Expenses", expenses);
         // commit writes synchronously before save returns.
         editor.commit();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final boolean isMusicOn() {
      return this.musicOn;
   }
}
