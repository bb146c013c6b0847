/*
 * Parses the numbers between the parentheses of a string such as "name(v0, ..., vn)" as values
 * spaced evenly over 0 to 1. It builds a Spline through them plus shifted copies before and after
 * that range. get and getDiff return the spline's position and slope.
 */
package unnamed;

import java.util.Arrays;

public final class SplineCurve extends EasingFunction
{
    public Spline spline;

    public SplineCurve(String config)
    {
        definition = config;
        int start = config.indexOf('(') + 1;
        double parsed[] = new double[config.length() / 2];
        int comma = config.indexOf(',', start);
        int count = 0;
        while (comma != -1)
        {
            parsed[count] = Double.parseDouble(config.substring(start, comma).trim());
            start = comma + 1;
            comma = config.indexOf(',', start);
            count++;
        }

        // The last number runs to the closing parenthesis; without one, indexOf returns -1 and
        // substring throws, and text that isn't a number makes parseDouble throw
        // NumberFormatException.
        parsed[count] = Double.parseDouble(config.substring(start, config.indexOf(')', start)).trim());
        double points[] = Arrays.copyOf(parsed, count + 1);
        // For points 0, 0.5, 1: last is 2, step 0.5 and size 7. The originals sit at indices 2 to
        // 4 with times 0, 0.5 and 1. Later copies add 1 to value and time (indices 5 and 6, times
        // 1.5 and 2), and earlier copies subtract 1 plus step (indices 0 and 1, times -1 and
        // -0.5), so the times ascend.
        int size = points.length * 3 - 2;
        int last = points.length - 1;
        double step = 1.0D / (double) last;
        double values[][] = new double[size][1];
        double times[] = new double[size];
        // Each point is also placed one period before and one period after
        for (int i = 0; i < points.length; i++)
        {
            double value = points[i];
            values[i + last][0] = value;
            double time = (double) i * step;
            times[i + last] = time;
            if (i > 0)
            {
                values[last * 2 + i][0] = value + 1.0D;
                times[last * 2 + i] = time + 1.0D;
                values[i - 1][0] = value - 1.0D - step;
                times[i - 1] = time + -1D - step;
            }
        }

        Spline curve = new Spline(times, values);
        // Prints the curve's value at 0 and at 1 to standard output each time one is constructed.
        System.out.println(SessionSaver.startBuilder(" 0 ").append(curve.getPos(0.0D)).toString());
        System.out.println(SessionSaver.startBuilder(" 1 ").append(curve.getPos(1.0D)).toString());
        spline = curve;
    }

    @Override
    public final double get(double x)
    {
        return spline.getPos(x);
    }

    @Override
    public final double getDiff(double x)
    {
        return spline.getSlope(x);
    }
}
