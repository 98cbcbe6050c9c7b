/*
 * Graph label formatter that keeps the library's number formatting and appends a unit: x-axis
 * labels (flag true) get "km" and y-axis labels get "m".
 */
package bike.app;

class DistanceFormatter extends com.jjoe64.graphview.DefaultLabelFormatter {
        final MapsFragment.GpxLoadTask mapHolder;

        DistanceFormatter(MapsFragment.GpxLoadTask gpxLoadTask) {
            mapHolder = gpxLoadTask;
        }

        @Override
        public String formatLabel(double value, boolean unit) {
            if (unit) {
                return super.formatLabel(value, unit) + "km";
            }
            return super.formatLabel(value, unit) + "m";
        }
    }
