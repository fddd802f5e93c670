/*
 * Declares a quiz row lookup by key, an insert and two positional full-row updates.
 */
package app.quiz.db;

/**
 * Access to the `cutsSelectorQuiz` table of CutsSelectorQuizDatabase; CutsQuizDaoImpl implements
 * it.
 */
public interface CutsQuizDao {
    CutsSelectorQuiz findByKey(long key);

    void insert(CutsSelectorQuiz quiz);

    void updateQuiz(String hash, long key, String imagequiz, byte[] url, String title,
            String description, long sortOrder, String answers);

    /**
     * Takes the same arguments as updateQuiz except imagequiz, in the same order.
     */
    void updateQuizNoImage(String hash, long key, byte[] url, String title, String description,
            long sortOrder, String answers);
}
