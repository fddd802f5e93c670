/*
 * Holds one quiz row in public mutable fields that the DAO reads and writes directly, and it is
 * Serializable so it can be passed around whole. Equality and hashing use only key and title.
 */
package app.quiz.db;

import java.io.Serializable;

public class CutsSelectorQuiz implements Serializable {

    public long key;

    public byte[] url;
    public String imagequiz;
    public String hash;
    public long sortOrder;
    public String title;
    public String description;
    public String answers;
    public boolean isImageUpdate;



    /**
     * Leaves every field at its default: 0, null or false.
     */
    public CutsSelectorQuiz() {
    }



    public CutsSelectorQuiz(final long key, final byte[] url, final String imagequiz, final String hash,
                            final long sortOrder, final String title, final String description, final String answers){
        // isImageUpdate is not a parameter and stays false until it is set.
        this.key = key;
        this.url = url;
        this.imagequiz = imagequiz;
        this.hash = hash;
        this.sortOrder = sortOrder;
        this.title = title;
        this.description = description;
        this.answers = answers;
    }


    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CutsSelectorQuiz)) return false;
        final CutsSelectorQuiz other = (CutsSelectorQuiz) obj;
        // Two quizzes with the same key and title are equal even if url, hash, answers or the
        // other fields differ.
        if (key != other.key ) return false;
        return title != null ? title.equals(other.title) : other.title == null;
    }


    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of key, so keys 1 and 4294967297 with the same title
        // hash alike; equal objects still share a hash.
        int result = (int) key;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        // url, imagequiz, hash and isImageUpdate are left out of the text.
        final StringBuilder builder = new StringBuilder("CutsSelectorQuiz{");
        builder.append("sortOrder=").append(sortOrder);
        builder.append(", title='").append(title).append('\'');
        builder.append(", description='").append(description).append('\'');
        builder.append(", answers='").append(answers).append('\'');
        builder.append(", key='").append(key).append('\'');
        builder.append('}');
        return builder.toString();
    }

}
