/*
 * Gives each bindable property name a fixed integer id, counting up from 0 in character-code order
 * of the names. DataBinderMapperImpl's InnerBrLookup maps these same numbers back to the same
 * names, so the two must change together.
 */
package com.landenor.unodiary.unodiary2;

public class BR {
  /**
   * Id 0 belongs to _all. The data binding library uses _all to mean that every property changed,
   * rather than one named property.
   */
  public static final int _all = 0;

  public static final int currEmotion = 1;

  public static final int currWeather = 2;

  public static final int currentVersion = 3;

  public static final int diaryBody = 4;

  public static final int helpText = 5;

  public static final int inputCharCnt = 6;

  public static final int isBkMintPurchased = 7;

  public static final int isBkPinkPurchased = 8;

  public static final int isGifImage = 9;

  public static final int isHeader = 10;

  public static final int isNewVersionExist = 11;

  public static final int isPurchagedUser = 12;

  public static final int isPurchasedUser = 13;

  public static final int itemCount = 14;

  public static final int latestVersion = 15;

  public static final int maxCodeLen = 16;

  public static final int message = 17;

  public static final int sectionTitle = 18;

  public static final int showGifMarker = 19;

  public static final int udi = 20;
}
