/*
 * Shared, lazily created checker that asks Google Play's in-app update API for a newer version and
 * starts an immediate or a flexible update flow, chosen by comparing updatePriority with two
 * thresholds. checkForUpdate stores the activity and request code and creates the
 * AppUpdateManager. In the flexible case it also registers installStateListener before it asks for
 * update info. showSnackbar's INSTALL action calls completeUpdate on that same manager, so
 * checkForUpdate must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateChecker {
 /**
  * Static, and overwritten by every checkForUpdate call. It is handed to startUpdateFlowForResult
  * so the activity's result callback can recognise the update flow.
  */
 public static int REQUEST_CODE = 10110;
 public static AppUpdateChecker instance;
 public UpdateListener updateListener;
 public Activity activity;
 /**
  * Stays -1 when no flow is chosen; otherwise it holds IMMEDIATE or FLEXIBLE from the last check.
  */
 public int updateType = -1;
 public AppUpdateManager appUpdateManager;
 /**
  * With all three at their default of 0, neither branch fires, because 0 < 0 is false. Priority 2
  * with immediateThreshold 3 gives IMMEDIATE; priority 2 with immediateThreshold 1 and
  * flexibleThreshold 5 gives FLEXIBLE.
  */
 public int updatePriority = 0;
 public int immediateThreshold = 0;
 public int flexibleThreshold = 0;
 public String installMessage = "Ready to Install";

 // Get instance
 public static AppUpdateChecker getInstance() {
  if (instance == null) {
   instance = new AppUpdateChecker();
  }
  return instance;
 }



 public InstallProgressListener installStateListener = new InstallProgressListener(this);



 /**
  * Only a null Context, or an Activity that is finishing or destroyed, counts as dead. Any other
  * Context is treated as alive.
  */
 public static boolean isActivityAlive(Context activity) {
  if(activity == null) return false;

  if(activity instanceof Activity) {
   Activity baseActivity = (Activity) activity;
   if (baseActivity.isDestroyed() || baseActivity.isFinishing()) {
    return false;
   }
   return  true;
  } else {
   return true;
  }


 }

 public final void showSnackbar() {

  if(isActivityAlive(activity) && activity.getWindow() != null && activity.getWindow().getDecorView() !=null){

   Snackbar snackbar =
           Snackbar.make(
                   activity.getWindow().getDecorView().findViewById(android.R.id.content),
                   installMessage,
                   Snackbar.LENGTH_INDEFINITE);

   snackbar.setAction("INSTALL", v -> {
    appUpdateManager.completeUpdate();
   });



   snackbar.setTextColor(activity.getResources().getColor(AppUpdateColors.obInAppUpdateSnackMsgTxtColor));
   snackbar.setActionTextColor(activity.getResources().getColor(AppUpdateColors.obInAppUpdateSnackActionTxtColor));
   snackbar.getView().setBackgroundColor(activity.getResources().getColor(AppUpdateColors.obInAppUpdateSnackBgColor));

   snackbar.show();


  }



 }

 public final void checkForUpdate(Activity activity, int requestCode) {

this.activity = activity;
AppUpdateChecker.REQUEST_CODE = requestCode;

  // The activity and request code are already stored when this returns, but no manager is created.
  if(!isActivityAlive(activity)) return;


  appUpdateManager = AppUpdateManagerFactory.create(this.activity);

  // Checked first, so a priority below both thresholds gets the immediate flow.
  if (updatePriority < immediateThreshold) {
   this.updateType = AppUpdateType.IMMEDIATE;

   if(appUpdateManager!=null && isActivityAlive(this.activity))
   appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
     try {
      appUpdateManager.startUpdateFlowForResult(
              appUpdateInfo,
              this.updateType,
              this.activity,
              REQUEST_CODE);
     } catch (IntentSender.SendIntentException e) {
      // A failed launch is only printed; updateListener is not told.
      e.printStackTrace();
     }
    }
   });


  } else if (updatePriority < flexibleThreshold) {
   if((appUpdateManager!=null)){
    if(installStateListener!=null){
     // Registered before the info query, so install-state changes from the flexible download reach
     // the listener.
     appUpdateManager.registerListener(installStateListener);
     this.updateType = AppUpdateType.FLEXIBLE;
     if(appUpdateManager!=null && isActivityAlive(this.activity))

      appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
       // The flexible flow starts only when Play reports an update available.
       if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
        try {
         appUpdateManager.startUpdateFlowForResult(
                 appUpdateInfo,
                 this.updateType,
                 this.activity,
                 REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
         e.printStackTrace();
        }
       }
      });
    }

   }


  } else {
   // A priority at or above both thresholds starts no flow.
   this.updateType = -1;
  }
 }








 /** Told how a flexible update ended. */
 public interface UpdateListener {
  void onUpdateFailed(String message);

  void onUpdateInstalled();
 }
}
