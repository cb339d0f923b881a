/*
 * Handles a click on the media view by showing the player's sound indicator and progress view,
 * then choosing a branch from the full-screen and end-card state. Outside end-card mode, in full
 * screen, or with the end card attached, it runs a display path; otherwise it acts only while the
 * video plays without loading.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.mbridge.msdk.foundation.tools.y;
import com.mbridge.msdk.widget.a_2;

final class MBMediaViewClickListener extends a_2 {
   final MBMediaView mediaView;

   MBMediaViewClickListener(MBMediaView mediaView) {
      super();
      this.mediaView = mediaView;
   }

   @Override
   protected final void a(View view) {
      try {
         if(!this.mediaView.isFullScreen) {
            MBMediaView.access$7000(this.mediaView);
         }

         this.mediaView.playerView.showSoundIndicator(true);
         this.mediaView.playerView.showProgressView(true);
         // The else branch is taken only in end-card mode, not full screen, with the end card null
         // or detached from a parent.
         if(!this.mediaView.isEndCardMode || this.mediaView.isFullScreen || this.mediaView.endCardView != null && this.mediaView.endCardView.getParent() != null) {
            if(this.mediaView.isFullScreen) {
               y.b("MBMediaView", "fullScreenShowUI");
               MBMediaView.access$7200(this.mediaView);
            } else {
               // The stored click context is preferred and the clicked view's context is the
               // fallback.
               if(this.mediaView.clickContext != null) {
                  MBMediaView.access$4600(this.mediaView, this.mediaView.clickContext);
               } else {
                  MBMediaView.access$4600(this.mediaView, view.getContext());
               }

               if(this.mediaView.mediaEvents != null) {
                  this.mediaView.mediaEvents.adUserInteraction(InteractionType.CLICK);
               }
            }
         } else {
            // Only react while the video is actually playing and not loading.
            if(!this.mediaView.playerView.halfLoadingViewisVisible() && this.mediaView.playerView.isPlaying()) {
               MBMediaView.access$7100(this.mediaView);
               return;
            }

            y.b("MBMediaView", "is loading or no playing return;");
         }

      } catch (Throwable e) {
         // Any throwable is logged here, so a click never propagates an exception.
         y.b("MBMediaView", e.getMessage(), e);
      }
   }
}
