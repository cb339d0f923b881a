/*
 * Media asset kinds, with a coverage check and a default selection.
 */
package io.bidmachine;

import java.util.List;

public enum MediaAssetType {
  Icon,
  Image,
  Video,
  All;
  /**
   * [Icon, Image, Video] gives true; DEFAULT gives false.
   */
  public static boolean isAll(List<MediaAssetType> types) {
    return types.contains(All)
        || ((types.contains(Icon) && types.contains(Image) && types.contains(Video)));
  }

  public static final List<MediaAssetType> DEFAULT =
          List.of(MediaAssetType.Icon, MediaAssetType.Image);
}
