/*
 * Computes a modulo 11 check digit for a number string, cycling the weights up to basemax.
 */
package utilidades;

/** Digito verificador del RUC paraguayo (modulo 11). */
public class CalculoRuc {

    public int Pa_Calcular_Dv_11_A(String numero, int basemax) {
        String n = numero == null ? "" : numero.trim().toUpperCase();
        StringBuilder al = new StringBuilder();
        for (int i = 0; i < n.length(); i++) {
            char c = n.charAt(i);
            if (c >= '0' && c <= '9') {
                al.append(c);
            } else {
                // A non-digit is replaced by the digits of its character code, so 'A' adds "65"
                // and the string grows by two digits.
                al.append((int) c);
            }
        }
        // Digits are weighted from the right by 2, 3 and so on up to basemax, then the weight
        // restarts at 2. For "123" with basemax 11 the total is 3*2+2*3+1*4=16, the remainder is 5
        // and the result is 11-5=6. A remainder of 0 or 1 gives 0.
        int k = 2;
        int total = 0;
        for (int i = al.length() - 1; i >= 0; i--) {
            if (k > basemax) {
                k = 2;
            }
            total += (al.charAt(i) - '0') * k;
            k++;
        }
        int resto = total % 11;
        return resto > 1 ? 11 - resto : 0;
    }
}
