package be.zaltator.ketnet;

/**
 * Ids of the binding variables, the same numbers as DataBinderMapperImpl.InnerBrLookup and the
 * binding classes' setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int collectionIconRes = 1;

  public static final int isDoneVisible = 2;

  public static final int isFavourite = 3;

  public static final int isLoading = 4;

  public static final int isSelected = 5;

  public static final int isSendEnabled = 6;

  public static final int profile = 7;

  public static final int tint = 8;
}
