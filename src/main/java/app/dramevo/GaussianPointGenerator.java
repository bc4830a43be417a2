package app.dramevo;

import java.util.Random;

public class GaussianPointGenerator {
    public static Random random = new Random();

    // Генерирует точку (x, y) по двумерному гауссову распределению
    // width и height — ширина и высота области
    public static int[] gaussianPoint(int width, int height) {
        int centerX = width / 2;
        int centerY = height / 2;
        double offsetX, offsetY;

        // Чтобы не выйти за границы, генерируем до успеха
        do {
            offsetX = random.nextGaussian() * (width / 6) + centerX;
            offsetY = random.nextGaussian() * (height / 6) + centerY;
        } while (offsetX < 0 || offsetX >= width || offsetY < 0 || offsetY >= height);

        return new int[]{ (int)offsetX, (int)offsetY };
    }
}
