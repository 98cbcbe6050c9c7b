package bike.app;

class DistanceFormatter extends d.b.a.c_2 {
        final MapsFragment.GpxLoadTask mapHolder;

        DistanceFormatter(MapsFragment.GpxLoadTask gpxLoadTask) {
            mapHolder = gpxLoadTask;
        }

        /**
         * The flag picks the suffix: true appends "km" and false appends "m" to the base
         * formatting.
         */
        @Override
        public String a(double value, boolean unit) {
            if (unit) {
                return super.a(value, unit) + "km";
            }
            return super.a(value, unit) + "m";
        }
    }
