// Stands in for a library's ordered entry.
package model;

public class ScoreEntry {
    public int order;
}
