package com.lanririx.gesturelock;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int arrowColor = 0x7f04004d;
        public static int arrowIsNeed = 0x7f040050;
        public static int arrowRadius = 0x7f040051;
        public static int bigGraphicalColor = 0x7f040098;
        public static int bigGraphicalRadius = 0x7f040099;
        public static int bigSelectGraphicalColor = 0x7f04009a;
        public static int errorColor = 0x7f04027b;
        public static int gestureType = 0x7f0402de;
        public static int isSkipMiddlePoint = 0x7f040330;
        public static int lineColor = 0x7f0403b3;
        public static int needSelectPointNumber = 0x7f040448;
        public static int smallGraphicalColor = 0x7f04070d;
        public static int smallGraphicalRadius = 0x7f04070e;
        public static int smallSelectGraphicalColor = 0x7f04070f;

        private attr() {
        }
    }

    public static final class drawable {
        public static int ic_gesture_selected = 0x7f0803e8;
        public static int ic_gesture_unselected = 0x7f0803e9;

        private drawable() {
        }
    }

    public static final class id {
        public static int check_gesture = 0x7f090137;
        public static int set_gesture = 0x7f0906a9;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f11003b;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] GestureView = {
                0x7f04004d, 0x7f040050, 0x7f040051, 0x7f040098,
                0x7f040099, 0x7f04009a, 0x7f04027b, 0x7f0402de,
                0x7f040330, 0x7f0403b3, 0x7f040448, 0x7f04070d,
                0x7f04070e, 0x7f04070f
        };
        public static int GestureView_arrowColor = 0;
        public static int GestureView_arrowIsNeed = 1;
        public static int GestureView_arrowRadius = 2;
        public static int GestureView_bigGraphicalColor = 3;
        public static int GestureView_bigGraphicalRadius = 4;
        public static int GestureView_bigSelectGraphicalColor = 5;
        public static int GestureView_errorColor = 6;
        public static int GestureView_gestureType = 7;
        public static int GestureView_isSkipMiddlePoint = 8;
        public static int GestureView_lineColor = 9;
        public static int GestureView_needSelectPointNumber = 10;
        public static int GestureView_smallGraphicalColor = 11;
        public static int GestureView_smallGraphicalRadius = 12;
        public static int GestureView_smallSelectGraphicalColor = 13;

        private styleable() {
        }
    }
}
