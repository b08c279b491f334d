/*
 * Base for an asynchronous task that reports through dialogs. A subclass implements executeAsync
 * and can use the inner WaitingTask, whose createWaitingDialog shows a non-cancelable waiting
 * dialog on the shared activity's UI thread. Callers install OnSuccessful and OnBack callbacks
 * through chained setters. Both callbacks start as no-ops, and the dialog field is left for
 * subclasses to assign.
 */
package com.zalvitix.zalvitix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zalvitix.zalvitix.R;

public abstract class DefaultTaskDialog {
        public final Activity activity;
        /**
         * Never assigned in this class, so getDialog returns null until a subclass sets it.
         */
        public TaskDialog dialog;
        /**
         * The no-op default lets the callback be invoked before any setter runs, without a null
         * check.
         */
        public OnSuccessful successful = new OnSuccessful() {
            @Override
            public void process(Dialog dialog) {

            }
        };
        public OnBack back = new OnBack() {
            @Override
            public void process() {

            }
        };

        public DefaultTaskDialog(Activity activity) {
            this.activity = activity;
        }

        public abstract void executeAsync();

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 3 dp gives
         * 4.5 + 0.5 = 5 px.
         */
        public int dpToPixels (int dp) {
            float scale = activity.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }

        public TaskDialog getDialog() {
            return dialog;
        }

        /**
         * Returns this so that setBack and setSuccessful can be chained.
         */
        public DefaultTaskDialog setBack(OnBack back) {
            this.back = back;
            return this;
        }

        public DefaultTaskDialog setSuccessful(OnSuccessful successful) {
            this.successful = successful;
            return this;
        }

        public class WaitingTask extends AsyncTask<Void, Integer, Void> {
            public WaitingTaskDialog waitingDialog;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... voids) {
                return null;
            }

            /**
             * Dialogs must be built on the main thread, so the work is posted through
             * runOnUiThread and may be started from doInBackground; waitingDialog is therefore set
             * later, not on return.
             */
            public void createWaitingDialog() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            waitingDialog = new WaitingTaskDialog(activity);
                            waitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            waitingDialog.setContentView(R.layout.zalvitix_dialog_http_request);

                            LayoutInflater inflater = LayoutInflater.from(activity);
                            View view = inflater.inflate(R.layout.zalvitix_dialog_http_request, null);
                            waitingDialog.setView(view);
                            // Back presses do not close the dialog.
                            waitingDialog.setCancelable(false);
                            waitingDialog.show();
                            // The transparent window background leaves only the inflated layout
                            // drawn. Any exception in this block is swallowed, so waitingDialog
                            // may stay unset.
                            waitingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        } catch (Exception ignored) {}
                    }
                });
            }

            @Override
            public void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
            }
        }

        public interface OnSuccessful {
            void process(Dialog dialog);
        }

        public interface OnBack {
            void process();
        }

    }
