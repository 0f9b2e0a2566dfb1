/*
 * Builds a contact form whose button packs the typed name, subject and message into an email and
 * hands it to a system chooser. onCreateView inflates the layout and keeps the three text fields.
 * The click listener reads them only when pressed, so anything typed after the view was created is
 * included. If no app can take the send, a toast is shown instead.
 */
package com.belletix.radiomensageiro.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belletix.radiomensageiro.R;

public class ContatoViewFragment extends Fragment {

    /**
     * Contato Email para comunicar com a equipe RM
     * - conteem varios campos para ingresar informações específicas
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * These fields point at views of the layout inflated in onCreateView and are read only by the
     * button's click listener.
     */
    private EditText assunto;
    private EditText name;
    private EditText messageClient;


    public ContatoViewFragment() {
    }

    /**
     * Stores the section number in the fragment arguments so it survives recreation; nothing in
     * this class reads it back.
     */
    public static ContatoViewFragment newInstance(int sectionNumber) {
        ContatoViewFragment fragment = new ContatoViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_contato, container, false);

        name = (EditText) rootView.findViewById(R.id.editTextNome);
        assunto = (EditText) rootView.findViewById(R.id.editTextSubject);
        messageClient = (EditText) rootView.findViewById(R.id.editMessageBody);
        final Button button = (Button) rootView.findViewById(R.id.sendEmail);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The prefix is always added, so an empty subject field still gives "Contato via
                // mobile - ".
                String subject = "Contato via mobile - " + assunto.getText().toString();
                String message = "Mensagem de " + name.getText().toString() + "\n" + messageClient.getText().toString();

                Intent email = new Intent(Intent.ACTION_SEND);
                // The chooser offers only activities that accept this MIME type.
                email.setType("message/rfc822");
                // EXTRA_EMAIL takes an array of recipient addresses; here it holds exactly one.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);

                //enviar email
                try {
                    // createChooser makes the user pick an app each time;
                    // ActivityNotFoundException means no installed app matched.
                    startActivity(Intent.createChooser(email, "Enviar email..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }
}
