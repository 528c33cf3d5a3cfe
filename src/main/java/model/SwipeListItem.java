package model;

/**
 * A row item of the swipe list (ListViewCompat).
 */
public class SwipeListItem {
}
