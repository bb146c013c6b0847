/*
 * Fragment that edits the text shadow opacity with a seek bar and two step buttons. onCreateView
 * binds the views and seeds the bar from AppConstants.textShadowOpacity, onViewCreated attaches
 * the listeners, and onDestroyView detaches them and drops the view references. Each change goes
 * to editorCallback.onValueChanged, and each finished drag or button tap goes to
 * onValueChangeFinished. currentProgressValue holds the last accepted value; any change not made
 * by the user is snapped back to it, so code must set this field before calling setProgress.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.veldavex.generator.R;

public class ProgressFragment extends ProgressDialogBaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
   public  Activity          activity;
   public  EditorCallback    editorCallback;

   public  TextView            txtValue;
   public  AppCompatSeekBar    seekBarProgress;
   public  ImageView           btnControlLeft;
   public  ImageView           btnControlRight;
   /**
    * Last accepted progress; onProgressChanged restores it for every non-user change.
    */
   public  int                 currentProgressValue;

   @Override
   public final void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
   }

   @Override
   public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
   {
      View v = inflater.inflate(R.layout.mg_text_shadow_opacity_fragment, container, false);

      this.txtValue           = (TextView)      v.findViewById(R.id.txtValue);
      this.btnControlLeft     = (ImageView)     v.findViewById(R.id.btnControlLeft);
      this.btnControlRight    = (ImageView)     v.findViewById(R.id.btnControlRight);
      this.seekBarProgress    = (AppCompatSeekBar) v.findViewById(R.id.sbControl);

      // The change listener is not attached until onViewCreated, so this first setProgress reaches
      // no callback.
      this.seekBarProgress.setProgress( this.currentProgressValue = AppConstants.textShadowOpacity );

      return v;
   }

   @Override
   public final  void onClick( View v )
   {
      switch( v.getId() )
      {
         case R.id.btnControlLeft:
         {
            // At 0 the left button does nothing, so the value never goes below the bar's minimum.
            if( this.seekBarProgress != null && this.seekBarProgress.getProgress() != 0 )
            {
               // The stored value is set first because the coming setProgress arrives as a
               // non-user change and would otherwise be reverted. For example, from 40 the stored
               // value becomes 39, the bar moves to 39 and the callback reports 39.
               this.currentProgressValue = this.seekBarProgress.getProgress() - 1;
               this.seekBarProgress.setProgress( this.seekBarProgress.getProgress() - 1 );
               // A button tap counts as a finished edit, the same as releasing a drag.
               onStopTrackingTouch( this.seekBarProgress );
            }
         }
         break;

         case R.id.btnControlRight:
         {
            // At getMax the right button does nothing.
            if( this.seekBarProgress != null && this.seekBarProgress.getProgress() != this.seekBarProgress.getMax() )
            {
               this.currentProgressValue = this.seekBarProgress.getProgress() + 1;
               this.seekBarProgress.setProgress( this.seekBarProgress.getProgress()+1 );
               onStopTrackingTouch( this.seekBarProgress );
            }
         }
         break;
      }
   }

   @Override
   public final void onViewCreated( View view, Bundle savedInstanceState )
   {
      super.onViewCreated(view, savedInstanceState);

      if( this.btnControlLeft != null && this.btnControlRight != null )
      {
         this.btnControlLeft.setOnClickListener(this);
         this.btnControlRight.setOnClickListener(this);
      }

      if( this.seekBarProgress != null )
      {
         this.seekBarProgress.setOnSeekBarChangeListener( this );
      }

      // The thumb drawable is loaded only while hostActivity is alive and the fragment is added.
      if( this.seekBarProgress != null && AppUtils.isContextAlive( this.hostActivity ) && this.isAdded() )
      {
         this.seekBarProgress.setThumb( ContextCompat.getDrawable( this.hostActivity, R.drawable.ic_bkg_op_thumb ) );
      }

      // The label shows the stored constant, not the bar's current progress.
      if( this.txtValue != null )
         this.txtValue.setText( String.valueOf( AppConstants.textShadowOpacity ) );
   }

   @Override
   public final void onDestroyView()
   {
      super.onDestroyView();

      // Clearing the listeners and references here makes later calls such as refreshProgress skip
      // the views once they are gone.
      if( this.seekBarProgress != null )
      {
         this.seekBarProgress.setOnSeekBarChangeListener( null );
         this.seekBarProgress = null;
      }

      if( this.txtValue != null )
         this.txtValue  = null;

      if( this.btnControlLeft != null )
      {
         this.btnControlLeft.setOnClickListener( null );
         this.btnControlLeft = null;
      }

      if( this.btnControlRight != null )
      {
         this.btnControlRight.setOnClickListener( null );
         this.btnControlRight = null;
      }
   }

   // Changes that do not come from the user are reverted to the stored value.
   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
   {
      if( fromUser )
      {
         if( this.editorCallback != null )
            this.editorCallback.onValueChanged( seekBar.getProgress() );
      }
      else
      {
         // A change from code is undone. For example, with 39 stored and code setting 50, the bar
         // returns to 39 and the callback receives 39.
         seekBar.setProgress( currentProgressValue );

         if( this.editorCallback != null )
            this.editorCallback.onValueChanged( currentProgressValue );
      }

      // The label always ends up showing the bar's final progress, whichever branch ran.
      if( this.txtValue != null )
         this.txtValue.setText( String.valueOf( seekBar.getProgress() ) );
   }

   // attach fragment.
   @Override
   public final void onAttach( Context context )
   {
      super.onAttach( context );

      // The reference comes from hostActivity, not from the context passed in.
      this.activity = this.hostActivity;
   }

   // detach fragment.
   @Override
   public final  void onDetach()
   {
      super.onDetach();

      if( this.activity != null )
         this.activity = null;
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar)
   {}
   @Override
   public final  void onStopTrackingTouch(SeekBar seekBar)
   {
      // Called both at the end of a drag and by the step buttons, so the callback fires once per
      // tap as well.
      if( this.editorCallback != null )
         this.editorCallback.onValueChangeFinished();
   }

   @Override
   public final  void setUserVisibleHint( boolean isVisibleToUser )
   {
      super.setUserVisibleHint( isVisibleToUser );
      // Becoming visible re-reads the shared constant, picking up changes made while the fragment
      // was hidden.
      if( isVisibleToUser )
      {
         refreshProgress();
      }
   }

   public final void refreshProgress()
   {
      try
      {
         if( this.seekBarProgress != null )
         {
            // Setting the stored value first lets the new value stand instead of being reverted by
            // onProgressChanged.
            this.seekBarProgress.setProgress( this.currentProgressValue = AppConstants.textShadowOpacity );
         }
         if( this.txtValue != null )
         {
            this.txtValue.setText( String.valueOf( AppConstants.textShadowOpacity ) );
         }
      }
      catch(Throwable t)
      {
         // Any failure is printed and swallowed, so a refresh never crashes the caller.
         t.printStackTrace();
      }
   }

   // release the activity reference.
   @Override
   public final  void onDestroy()
   {
      super.onDestroy();

      if( this.activity != null )
         this.activity = null;
   }
}
