/*
 * Allocates a flat float array sized as the product of the shape's dimensions: {2, 3} gives 6
 * floats.
 */
package app.model;

public class Tensor {
    public int[] shape;
    public float[] data;

    public int size;

    public Tensor(int[] shape) {
        this.shape = shape;

        int size = 1;
        for (int dimension : shape) {
            size *= dimension;
        }
        this.size = size;
        this.data = new float[size];
    }
}
